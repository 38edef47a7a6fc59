/*
 * Maps the change-email mutation result to ChangeEmail, nesting its status inside a
 * ChangeEmailResponse.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ChangeEmailMutation
import com.drarino.domain.model.security.ChangeEmail
import com.drarino.domain.model.security.ChangeEmailResponse

/**
 * The two-level wrapping matches the domain model, where ChangeEmail holds a changeEmail field of
 * type ChangeEmailResponse.
 */
private fun ChangeEmailMutation.ChangeEmail.mapToDomainModel(): ChangeEmail {
    return ChangeEmail(
        changeEmail = ChangeEmailResponse(
            status = this.status
        )
    )
}

fun ChangeEmailMutation.Data.mapToDomainModel(): ChangeEmail {
    return this.changeEmail.mapToDomainModel()
}
