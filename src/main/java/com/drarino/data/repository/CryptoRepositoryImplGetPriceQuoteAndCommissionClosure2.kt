/*
 * Wraps the mapped prices, quote and commission response in a successful domain result, as a
 * suspend function type that can be passed around as a value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetPricesQuoteAndCommissionQuery
import com.drarino.domain.model.crypto.PricesQuoteAndCommissionData
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplGetPriceQuoteAndCommissionClosure2 :
    suspend (GetPricesQuoteAndCommissionQuery.Data) -> DrarinoResult<PricesQuoteAndCommissionData> {

    override suspend fun invoke(data: GetPricesQuoteAndCommissionQuery.Data): DrarinoResult<PricesQuoteAndCommissionData> {
        // Exceptions thrown while mapping reach the caller unchanged.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
