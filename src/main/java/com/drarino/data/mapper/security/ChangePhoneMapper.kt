/*
 * Maps the change-phone mutation result to ChangePhone, nesting its status inside a
 * ChangePhoneResponse.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ChangePhoneMutation
import com.drarino.domain.model.security.ChangePhone
import com.drarino.domain.model.security.ChangePhoneResponse

/**
 * The two-level wrapping matches the domain model, where ChangePhone holds a changePhone field of
 * type ChangePhoneResponse.
 */
private fun ChangePhoneMutation.ChangePhone.mapToDomainModel(): ChangePhone {
    return ChangePhone(
        changePhone = ChangePhoneResponse(
            status = this.status
        )
    )
}

fun ChangePhoneMutation.Data.mapToDomainModel(): ChangePhone {
    return this.changePhone.mapToDomainModel()
}
