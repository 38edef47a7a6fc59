/*
 * A stateless constraint block, held as one shared object, that pins an element to all four edges
 * of its parent.
 */
package com.drarino.drarino.presentation.uielement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CustomCardVisaVerticalCustomCardVisaVerticalClosure1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Width stretches from parent start to end, while height keeps its default, so the
            // element is centred vertically between its top and bottom links.
            width = Dimension.fillToConstraints
        }
    }
}
