package com.drarino.domain.model.security

/**
 * Texts, call to action, link and flow shown for a product state on the home screen.
 */
data class Wording(
    val textOne: String? = null,
    val textTwo: String? = null,
    val cta: String? = null,
    val link: String = "",
    val display: Boolean = false,
    val workFlow: String? = null,
)
