/*
 * Pins a child 18dp from the parent's end and picks its vertical placement from
 * shouldCenterEndIcon.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class CustomInfoButtonCustomInfoButtonClosure3x1x10x1(
    private val shouldCenterEndIcon: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Linking both top and bottom to the parent centres the child vertically; otherwise it
        // hangs 17dp below the top.
        if (shouldCenterEndIcon) {
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(scope.parent.bottom)
        } else {
            scope.top.linkTo(scope.parent.top, 17.dp)
        }
        scope.end.linkTo(scope.parent.end, 18.dp)
    }
}
