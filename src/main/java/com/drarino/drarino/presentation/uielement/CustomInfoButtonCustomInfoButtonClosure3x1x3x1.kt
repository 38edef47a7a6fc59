/*
 * Constrains a child placed at the top of the parent. It sits 16dp below the parent's top, spans
 * across from the start icon or the parent's start to the end icon or the parent's end, and its
 * bottom is tied to subTitleId's top.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CustomInfoButtonCustomInfoButtonClosure3x1x3x1(
    private val startIcon: Int?,
    private val composableIcon: (@Composable (Modifier) -> Unit)?,
    private val startIconId: ConstrainedLayoutReference,
    private val endIcon: Int?,
    private val endIconId: ConstrainedLayoutReference,
    private val subTitleId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // A start icon counts as present when either startIcon or composableIcon is non-null; only
        // then is startIconId used as the start anchor.
        if (startIcon != null || composableIcon != null) {
            scope.top.linkTo(scope.parent.top, 16.dp)
            scope.start.linkTo(startIconId.end, 22.dp)
        } else {
            scope.top.linkTo(scope.parent.top, 16.dp)
            scope.start.linkTo(scope.parent.start, 16.dp)
        }
        if (endIcon != null) {
            scope.end.linkTo(endIconId.start, 16.dp)
        } else {
            scope.end.linkTo(scope.parent.end, 16.dp)
        }
        scope.bottom.linkTo(subTitleId.top)
        // fillToConstraints stretches the width over the space between the start and end anchors,
        // so the 16dp margins narrow it.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
