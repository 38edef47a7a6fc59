/*
 * Builds a constraint block that places an element 8.dp after cardNumberTwoRef while taking its
 * vertical position from cardNumberOneRef.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x5x1(
    private val cardNumberTwoRef: ConstrainedLayoutReference,
    private val cardNumberOneRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(cardNumberTwoRef.end, margin = 8.dp)
            // Centring on cardNumberOneRef rather than on cardNumberTwoRef keeps this element
            // aligned with cardNumberOneRef even if cardNumberTwoRef is sized or placed
            // differently.
            top.linkTo(cardNumberOneRef.top)
            bottom.linkTo(cardNumberOneRef.bottom)
        }
    }
}
