/*
 * Builds a constraint block that places an element 7.dp above holderNameRef and 32.dp after the
 * end of dateRef.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CustomCardVisaVerticalCustomCardVisaVerticalClosure1x9x1(
    private val holderNameRef: ConstrainedLayoutReference,
    private val dateRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(holderNameRef.top, 7.dp)
            // The horizontal position follows dateRef's end, so if dateRef grows by 10.dp, this
            // element shifts 10.dp toward the end.
            start.linkTo(dateRef.end, margin = 32.dp)
        }
    }
}
