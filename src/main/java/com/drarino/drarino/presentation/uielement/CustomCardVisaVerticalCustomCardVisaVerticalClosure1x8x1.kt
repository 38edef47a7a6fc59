/*
 * Builds a constraint block that puts an element 12.dp after the element referenced by
 * dateLabelRef, on the same row.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x8x1(
    private val dateLabelRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(dateLabelRef.end, margin = 12.dp)
            // Linking both top and bottom to dateLabelRef centres this element vertically on that
            // label, even when their heights differ.
            top.linkTo(dateLabelRef.top)
            bottom.linkTo(dateLabelRef.bottom)
        }
    }
}
