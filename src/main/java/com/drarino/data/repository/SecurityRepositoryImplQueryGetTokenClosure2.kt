/*
 * Turns token query data into a domain result and picks the Message or Success wrapper from the
 * token's status code.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetTokenQuery
import com.drarino.domain.model.security.Token
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryGetTokenClosure2 :
    suspend (GetTokenQuery.Data) -> DrarinoResult<Token> {
    /**
     * A null or 0 status gives Success, and any other value, e.g. 5, gives Message; both branches
     * carry the same mapped Token.
     */
    override suspend fun invoke(data: GetTokenQuery.Data): DrarinoResult<Token> = if (data.token.status?.let { it != 0 } == true)
        DrarinoResult.Message(data.mapToDomainModel())
    else DrarinoResult.Success(data.mapToDomainModel())
}
