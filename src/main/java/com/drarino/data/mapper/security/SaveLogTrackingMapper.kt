/*
 * Maps the saveLogTracking field of a SaveLogTrackingMutation result to SaveLogTracking, copying
 * status, message and detail as they are.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.SaveLogTrackingMutation
import com.drarino.domain.model.security.SaveLogTracking

fun SaveLogTrackingMutation.Data.mapToDomainModel(): SaveLogTracking {
    return SaveLogTracking(
        status = this.saveLogTracking.status,
        message = this.saveLogTracking.message,
        detail =  this.saveLogTracking.detail,
    )
}
