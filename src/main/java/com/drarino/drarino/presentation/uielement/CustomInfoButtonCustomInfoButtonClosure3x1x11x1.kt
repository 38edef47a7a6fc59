/*
 * Function object that forwards each call straight to onEndIconClick.
 */
package com.drarino.drarino.presentation.uielement

internal class CustomInfoButtonCustomInfoButtonClosure3x1x11x1(
    private val onEndIconClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onEndIconClick()
    }
}
