package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetBalanceCryptoAccountQuery
import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError

/**
 * Maps the crypto balance payload to the domain model; a non-zero status comes back as a Failure
 * with that status as its code.
 */
internal class CryptoRepositoryImplGetBalanceCryptoAccountClosure2 :
    suspend (GetBalanceCryptoAccountQuery.Data) -> DrarinoResult<BalanceCryptoAccount> {

    override suspend fun invoke(data: GetBalanceCryptoAccountQuery.Data): DrarinoResult<BalanceCryptoAccount> {
        // A missing balanceCryptoAccount or missing status counts as 0, so such a reply is mapped
        // as a Success.
        val status = data.balanceCryptoAccount?.status ?: 0
        // A Failure carries the status as its code and the server's message, which may be null.
        return if (status == 0) DrarinoResult.Success(data.mapToDomainModel())
        else DrarinoResult.Failure(HttpError(status, data.balanceCryptoAccount?.message))
    }
}
