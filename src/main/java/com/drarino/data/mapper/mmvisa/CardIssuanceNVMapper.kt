/*
 * Converts the Apollo card-issuance query result into the domain CardIssuanceNV, copying rc, msg
 * and processedAt unchanged.
 */
package com.drarino.data.mapper.mmvisa

import com.drarino.data.networking.graphql.apollomodel.CardIssuanceNVQuery
import com.drarino.domain.model.mmvisa.CardIssuanceNV

fun CardIssuanceNVQuery.CardIssuanceNV.mapToDomainModel(): CardIssuanceNV {
    return CardIssuanceNV(
        rc = this.rc,
        msg = this.msg,
        processedAt = this.processedAt
    )
}

/**
 * Unwraps the query's top-level cardIssuanceNV field and hands it to the nested-type mapper above.
 */
fun CardIssuanceNVQuery.Data.mapToDomainModel(): CardIssuanceNV {
    return this.cardIssuanceNV.mapToDomainModel()
}
