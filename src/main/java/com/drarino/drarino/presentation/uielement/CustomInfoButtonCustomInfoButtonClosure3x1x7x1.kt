/*
 * Places a child 4dp under titleId and aligned with its start edge, then chooses its bottom and
 * end anchors by whether startIcon and endIcon are set.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CustomInfoButtonCustomInfoButtonClosure3x1x7x1(
    private val titleId: ConstrainedLayoutReference,
    private val startIcon: Int?,
    private val startIconId: ConstrainedLayoutReference,
    private val endIcon: Int?,
    private val endIconId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(titleId.bottom, 4.dp)
        scope.start.linkTo(titleId.start)
        // A null startIcon puts the bottom 10dp above the parent's bottom; otherwise the bottom
        // lines up with startIconId's bottom, with no margin.
        if (startIcon == null) {
            scope.bottom.linkTo(scope.parent.bottom, 10.dp)
        } else {
            scope.bottom.linkTo(startIconId.bottom)
        }
        // The margins differ by case: 10dp to the parent's end, but none to endIconId's start.
        if (endIcon == null) {
            scope.end.linkTo(scope.parent.end, 10.dp)
        } else {
            scope.end.linkTo(endIconId.start)
        }
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
