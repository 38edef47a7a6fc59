/*
 * Builds a constraint block that places an element 12.dp in from the start of backgroundRef and
 * 7.dp above the top of dateLabelRef.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x3x1(
    private val backgroundRef: ConstrainedLayoutReference,
    private val dateLabelRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(backgroundRef.start, margin = 12.dp)
            // The positional 7.dp is the margin, and with no top link the element sits directly
            // above dateLabelRef.
            bottom.linkTo(dateLabelRef.top, 7.dp)
        }
    }
}
