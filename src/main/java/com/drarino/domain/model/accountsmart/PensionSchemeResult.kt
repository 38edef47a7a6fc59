package com.drarino.domain.model.accountsmart

/**
 * The pension-scheme catalog of the source-of-income step.
 */
data class PensionSchemeResult(
    val pensionSchemeList: List<PensionScheme?>? = null,
)

/**
 * One pension scheme.
 */
data class PensionScheme(
    val id: Long? = null,
    val descripcion: String? = null,
)
