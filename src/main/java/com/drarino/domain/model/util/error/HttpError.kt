package com.drarino.domain.model.util.error

/**
 * A failed call: the HTTP status (or the GraphQL error code) and the text that came with it.
 */
data class HttpError(
    val errorCode: Int,
    val error: String? = null,
)
