/*
 * Places a child beside the start icon when one exists, otherwise against the parent, and
 * stretches it sideways up to the end icon or the parent's end.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CustomInfoButtonCustomInfoButtonClosure3x1x8x1(
    private val startIcon: Int?,
    private val composableIcon: (@Composable (Modifier) -> Unit)?,
    private val startIconId: ConstrainedLayoutReference,
    private val endIcon: Int?,
    private val endIconId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // A start icon counts as present when startIcon or composableIcon is non-null; then the
        // top sits 4dp below startIconId's top, the bottom matches its bottom, and the start is
        // 16dp past its end.
        if (startIcon == null && composableIcon == null) {
            scope.top.linkTo(scope.parent.top, 4.dp)
            scope.start.linkTo(scope.parent.start, 16.dp)
            scope.bottom.linkTo(scope.parent.bottom)
        } else {
            scope.top.linkTo(startIconId.top, 4.dp)
            scope.start.linkTo(startIconId.end, 16.dp)
            scope.bottom.linkTo(startIconId.bottom)
        }
        if (endIcon != null) {
            scope.end.linkTo(endIconId.start, 16.dp)
        } else {
            scope.end.linkTo(scope.parent.end, 16.dp)
        }
        // Height wraps the content, while width fills the span between the start and end anchors,
        // each with a 16dp margin.
        scope.height = Dimension.wrapContent
        scope.width = Dimension.fillToConstraints
    }
}
