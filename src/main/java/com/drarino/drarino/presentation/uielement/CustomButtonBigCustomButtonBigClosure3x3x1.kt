/*
 * Supplies a ConstraintLayout constraint block that places an element below the element referenced
 * by iconRef and stretches it across the parent's full width.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CustomButtonBigCustomButtonBigClosure3x3x1(
    private val iconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(iconRef.bottom, margin = 8.dp)
            // With its top 8.dp below iconRef and its bottom 12.dp above the parent, the element
            // is centred vertically in the space between.
            bottom.linkTo(parent.bottom, margin = 12.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
