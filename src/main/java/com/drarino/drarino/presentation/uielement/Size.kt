package com.drarino.drarino.presentation.uielement

/**
 * Height of a CustomInformativeChip, set through its vertical padding.
 */
sealed class Size {
    /**
     * Data objects: each size is a single instance and prints as its name.
     */
    data object Small : Size()
    data object Large : Size()
}
