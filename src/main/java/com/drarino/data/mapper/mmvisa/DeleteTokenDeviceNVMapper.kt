/*
 * Converts the token-device deletion mutation result into the same CardIssuanceNV domain type used
 * for card issuance, copying rc, msg and processedAt.
 */
package com.drarino.data.mapper.mmvisa

import com.drarino.data.networking.graphql.apollomodel.DeleteTokenDeviceNVMutation
import com.drarino.domain.model.mmvisa.CardIssuanceNV

fun DeleteTokenDeviceNVMutation.DeleteTokenDeviceNV.mapToDomainModel(): CardIssuanceNV {
    return CardIssuanceNV(
        rc = this.rc,
        msg = this.msg,
        processedAt = this.processedAt
    )
}

/**
 * Entry point for the mutation's Data; it unwraps deleteTokenDeviceNV before mapping.
 */
fun DeleteTokenDeviceNVMutation.Data.mapToDomainModel(): CardIssuanceNV {
    return this.deleteTokenDeviceNV.mapToDomainModel()
}
