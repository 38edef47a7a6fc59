/*
 * Maps a GetTokenQuery result to the domain Token. The access token, its expiry and type are
 * copied, and a MessageError is built from the status, message and detail of the same token
 * object.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.GetTokenQuery
import com.drarino.domain.model.security.Token
import com.drarino.domain.model.util.error.MessageError

private fun GetTokenQuery.Token.mapMessageToDomainModel(): MessageError {
    return MessageError(
        status = this.status,
        message = this.message,
        detail = this.detail
    )
}

/**
 * Snake-case server fields become camel-case domain fields without any conversion.
 */
private fun GetTokenQuery.Token.mapToDomainModel(): Token {
    return Token(
        accessToken = this.access_token,
        expiresIn = this.expires_in,
        tokenType = this.token_type,
        messageResponse = this.mapMessageToDomainModel()
    )
}

fun GetTokenQuery.Data.mapToDomainModel(): Token {
    return this.token.mapToDomainModel()
}
