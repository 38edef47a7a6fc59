/*
 * Converts a SaveRegisterCoreLogMutation response into SaveRegisterCoreLog with its status,
 * message and detail. The Data extension unwraps saveRegisterCoreLog and reuses the public nested
 * mapper.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.SaveRegisterCoreLogMutation
import com.drarino.domain.model.security.SaveRegisterCoreLog

fun SaveRegisterCoreLogMutation.SaveRegisterCoreLog.mapToDomainModel(): SaveRegisterCoreLog {
    return SaveRegisterCoreLog(
        status = this.status,
        message = this.message,
        detail = this.detail
    )
}

fun SaveRegisterCoreLogMutation.Data.mapToDomainModel(): SaveRegisterCoreLog {
    return this.saveRegisterCoreLog.mapToDomainModel()
}
