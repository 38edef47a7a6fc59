package com.drarino.drarino.presentation.uielement

/**
 * The background image and shadow colour of CustomProductBackground, one per product.
 */
enum class ProductBackGroundType {
    /**
     * Declaration order sets ordinal and entries order, so reordering changes both.
     */
    Primary,
    Secondary,
    Tertiary,
    ComplementaryOne,
    ComplementaryTwo,
}
