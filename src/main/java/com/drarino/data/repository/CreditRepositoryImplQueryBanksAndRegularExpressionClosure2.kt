/*
 * Maps the Data of a BanksAndRegularExpressionQuery response to a BanksAndRegularExpression domain
 * model, as a suspend function object that callers can pass around as a value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.BanksAndRegularExpressionQuery
import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryBanksAndRegularExpressionClosure2 :
    suspend (BanksAndRegularExpressionQuery.Data) -> DrarinoResult<BanksAndRegularExpression> {

    /**
     * Always returns Success and never builds a failure itself; an exception thrown by
     * mapToDomainModel propagates to the caller uncaught.
     */
    override suspend fun invoke(data: BanksAndRegularExpressionQuery.Data) : DrarinoResult<BanksAndRegularExpression>
        = DrarinoResult.Success(data.mapToDomainModel())
}
