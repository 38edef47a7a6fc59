/*
 * Maps the data returned by SaveTermsAndConditionsCreditMutation to SaveTermsAndConditionsCredit
 * and returns it as a success result, giving callers the same DrarinoResult shape as the other
 * credit mutations here.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveTermsAndConditionsCreditMutation
import com.drarino.domain.model.credit.SaveTermsAndConditionsCredit
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationSaveTermsAndConditionsCreditClosure2 :
    suspend (SaveTermsAndConditionsCreditMutation.Data) -> DrarinoResult<SaveTermsAndConditionsCredit> {

    /**
     * Failures inside the mapping are not caught here and propagate to the caller.
     */
    override suspend fun invoke(
        data: SaveTermsAndConditionsCreditMutation.Data
    ): DrarinoResult<SaveTermsAndConditionsCredit> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
