/*
 * Maps SaveCreditOfferMutation response data to the SaveCreditOffer domain model and reports it as
 * a success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveCreditOfferMutation
import com.drarino.domain.model.credit.SaveCreditOffer
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationSaveCreditOfferClosure2 :
    suspend (SaveCreditOfferMutation.Data) -> DrarinoResult<SaveCreditOffer> {

    /**
     * Only a Success is ever built here; if mapToDomainModel throws, the exception leaves invoke
     * unwrapped.
     */
    override suspend fun invoke(
        data: SaveCreditOfferMutation.Data
    ): DrarinoResult<SaveCreditOffer>{
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
