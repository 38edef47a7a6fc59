/*
 * Builds a constraint block that places an element 16.dp in from the parent's start edge and 16.dp
 * above the bottom of the element referenced by backgroundRef.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x11x1(private val backgroundRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // With no top link, the element's bottom edge stays fixed here whatever its height.
            bottom.linkTo(backgroundRef.bottom, margin = 16.dp)
            start.linkTo(parent.start, margin = 16.dp)
        }
    }
}
