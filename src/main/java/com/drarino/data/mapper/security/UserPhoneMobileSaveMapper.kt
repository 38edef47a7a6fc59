/*
 * Converts UserPhoneMobileSaveMutation data into UserPhoneMobileSave, keeping only the returned
 * status. The public Data extension unwraps userPhoneMobileSave before the private mapper runs.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.UserPhoneMobileSaveMutation
import com.drarino.domain.model.security.UserPhoneMobileSave

private fun UserPhoneMobileSaveMutation.UserPhoneMobileSave.mapToDomainModel(): UserPhoneMobileSave {
    return UserPhoneMobileSave(
        status = this.status
    )
}

fun UserPhoneMobileSaveMutation.Data.mapToDomainModel(): UserPhoneMobileSave {
    return this.userPhoneMobileSave.mapToDomainModel()
}
