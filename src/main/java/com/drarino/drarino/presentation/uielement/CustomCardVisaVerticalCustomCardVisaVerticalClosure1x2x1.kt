/*
 * Builds a constraint block that centres an element both ways inside the bounds of the element
 * referenced by backgroundRef.
 */
package com.drarino.drarino.presentation.uielement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x2x1(
    private val backgroundRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(backgroundRef.top)
            bottom.linkTo(backgroundRef.bottom)
            start.linkTo(backgroundRef.start)
            end.linkTo(backgroundRef.end)
            // wrapContent keeps the element at its own size instead of stretching it, so the four
            // links only centre it and content larger than backgroundRef can extend past its
            // edges.
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
