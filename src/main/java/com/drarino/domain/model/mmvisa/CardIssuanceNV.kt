package com.drarino.domain.model.mmvisa

/**
 * Answer of the card issuance service (also of its token deletion): the return code, its
 * message and when the request was processed.
 */
data class CardIssuanceNV(
    val rc: Int?,
    val msg: String?,
    val processedAt: String?
)
