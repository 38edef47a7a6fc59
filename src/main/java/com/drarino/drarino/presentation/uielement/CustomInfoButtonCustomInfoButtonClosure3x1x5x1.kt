/*
 * Places a child directly under titleId with a 4dp gap, sharing titleId's start edge, with its
 * bottom linked to subTitle2Id's top.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CustomInfoButtonCustomInfoButtonClosure3x1x5x1(
    private val titleId: ConstrainedLayoutReference,
    private val subTitle2Id: ConstrainedLayoutReference,
    private val endIcon: Int?,
    private val endIconId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(titleId.bottom, 4.dp)
        scope.start.linkTo(titleId.start)
        scope.bottom.linkTo(subTitle2Id.top)
        // Without endIcon the end edge goes to the parent with no margin; otherwise it stops at
        // endIconId's start, and fillToConstraints fills the width between.
        if (endIcon != null) {
            scope.end.linkTo(endIconId.start)
        } else {
            scope.end.linkTo(scope.parent.end)
        }
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
