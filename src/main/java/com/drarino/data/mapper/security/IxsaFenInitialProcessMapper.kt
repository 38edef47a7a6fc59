/*
 * Converts the IxsafenIntialProcessMutation result into an IxsafenToken holding applicantId and
 * sdkToken. The public Data extension unwraps ixsafenInitialProcess for the private mapper.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.IxsafenIntialProcessMutation
import com.drarino.domain.model.security.IxsafenToken

private fun IxsafenIntialProcessMutation.IxsafenInitialProcess.mapToDomainModel(): IxsafenToken {
    return IxsafenToken(this.applicantId, this.sdkToken)
}

fun IxsafenIntialProcessMutation.Data.mapToDomainModel(): IxsafenToken {
    return this.ixsafenInitialProcess.mapToDomainModel()
}
