/*
 * Reduces the security-validation query result to a ValidateSecurity that holds only a
 * MessageError. The public Data extension unwraps validateSecurity, and the two private helpers
 * build the error from status, message and detail.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ValidationSecurityQuery
import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.util.error.MessageError

    private fun ValidationSecurityQuery.ValidateSecurity.mapMessageToDomainModel(): MessageError {
        return MessageError(
            this.status,
            this.message,
            this.detail,
        )
    }

    private fun ValidationSecurityQuery.ValidateSecurity.mapToDomainModel(): ValidateSecurity {
        return ValidateSecurity(
            this.mapMessageToDomainModel(),
        )
    }

    fun ValidationSecurityQuery.Data.mapToDomainModel(): ValidateSecurity {
        return this.validateSecurity.mapToDomainModel()
    }
