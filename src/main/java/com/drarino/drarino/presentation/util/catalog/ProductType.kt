package com.drarino.drarino.presentation.util.catalog

/**
 * The products the home screen has a page for.
 */
enum class ProductType(val value: String) {
    Credit("credit"),
    Smart("smart"),
    Crypto("crypto"),
}
