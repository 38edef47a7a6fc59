/*
 * Places a child 4dp below subTitleId, aligned to subTitleId's start edge, with its bottom 16dp
 * above the parent's bottom.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CustomInfoButtonCustomInfoButtonClosure3x1x6x1(
    private val subTitleId: ConstrainedLayoutReference,
    private val endIcon: Int?,
    private val endIconId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(subTitleId.bottom, 4.dp)
        scope.start.linkTo(subTitleId.start)
        scope.bottom.linkTo(scope.parent.bottom, 16.dp)
        // The end edge stops 16dp before endIconId when endIcon is set, otherwise 16dp before the
        // parent's end; the width fills whatever lies between the start and end anchors.
        if (endIcon != null) {
            scope.end.linkTo(endIconId.start, 16.dp)
        } else {
            scope.end.linkTo(scope.parent.end, 16.dp)
        }
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
