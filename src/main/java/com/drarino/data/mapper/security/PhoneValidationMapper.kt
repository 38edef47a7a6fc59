/*
 * Maps a PhoneValidationMutation response to the domain PhoneValidation, copying status, message
 * and detail unchanged. Both extensions are public, so callers can map either the Data root or the
 * nested object.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.PhoneValidationMutation
import com.drarino.domain.model.security.PhoneValidation

fun PhoneValidationMutation.PhoneValidation.mapToDomainModel(): PhoneValidation {
    return PhoneValidation(
        status = this.status,
        message = this.message,
        detail = this.detail
    )
}

fun PhoneValidationMutation.Data.mapToDomainModel(): PhoneValidation {
    return this.phoneValidation.mapToDomainModel()
}
