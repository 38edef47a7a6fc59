/*
 * Builds a constraint block that places an element 16.dp in from the parent's start and 7.dp above
 * the top of holderNameRef.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x7x1(
    private val holderNameRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // The positional 7.dp is the margin, and only the bottom is linked vertically, so the
            // element sits directly above holderNameRef.
            bottom.linkTo(holderNameRef.top, 7.dp)
            start.linkTo(parent.start, margin = 16.dp)
        }
    }
}
