/*
 * Maps a UserEventMobileSaveMutation response to UserEventMobileSave. The public Data extension
 * unwraps userEventMobileSave, and the private mapper copies status, message and detail unchanged.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.UserEventMobileSaveMutation
import com.drarino.domain.model.security.UserEventMobileSave

private fun UserEventMobileSaveMutation.UserEventMobileSave.mapToDomainModel(): UserEventMobileSave {
    return UserEventMobileSave(
        status = this.status,
        message = this.message,
        detail = this.detail
    )
}

fun UserEventMobileSaveMutation.Data.mapToDomainModel(): UserEventMobileSave {
    return this.userEventMobileSave.mapToDomainModel()
}
