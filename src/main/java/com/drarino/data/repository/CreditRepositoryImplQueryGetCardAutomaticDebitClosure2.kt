/*
 * Serves as a suspend function that turns card automatic debit query data into a successful result
 * holding a list of card models.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetCardAutomaticDebitQuery
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect

internal class CreditRepositoryImplQueryGetCardAutomaticDebitClosure2 : suspend (
    GetCardAutomaticDebitQuery.Data
) -> DrarinoResult<List<CardVisaDirect>> {
    override suspend fun invoke(
        data: GetCardAutomaticDebitQuery.Data
    ): DrarinoResult<List<CardVisaDirect>> {

        // The response is not inspected before mapping, so every call that returns yields Success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
