/*
 * Turns IxsafenCheckProcessMutation data into an IxsafenCheckProcess that keeps only the returned
 * id. The public Data extension unwraps ixsafenCheckProcess and delegates to the private mapper.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.IxsafenCheckProcessMutation
import com.drarino.domain.model.security.IxsafenCheckProcess

private fun IxsafenCheckProcessMutation.IxsafenCheckProcess.mapToDomainModel(): IxsafenCheckProcess {
    return IxsafenCheckProcess(id = this.id)
}

fun IxsafenCheckProcessMutation.Data.mapToDomainModel(): IxsafenCheckProcess {
    return this.ixsafenCheckProcess.mapToDomainModel()
}
