/*
 * Builds a constraint block that places an element 8.dp after the element referenced by
 * cardNumberOneRef, on the same row.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x4x1(
    private val cardNumberOneRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(cardNumberOneRef.end, margin = 8.dp)
            // Top and bottom both follow cardNumberOneRef, which centres this element vertically
            // on it, even when their heights differ.
            top.linkTo(cardNumberOneRef.top)
            bottom.linkTo(cardNumberOneRef.bottom)
        }
    }
}
