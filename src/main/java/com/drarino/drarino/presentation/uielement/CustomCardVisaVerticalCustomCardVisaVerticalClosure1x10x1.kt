/*
 * Builds a constraint block that puts an element 12.dp after the element referenced by
 * cvvLabelRef, on the same row.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x10x1(
    private val cvvLabelRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(cvvLabelRef.end, margin = 12.dp)
            // Linking both top and bottom to cvvLabelRef centres this element vertically on that
            // label, even when their heights differ.
            top.linkTo(cvvLabelRef.top)
            bottom.linkTo(cvvLabelRef.bottom)
        }
    }
}
