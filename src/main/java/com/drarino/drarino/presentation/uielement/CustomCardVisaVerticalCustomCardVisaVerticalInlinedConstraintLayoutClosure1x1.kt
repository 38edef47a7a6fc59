/*
 * Wraps the placement step of a ConstraintLayout as a function object: invoking it inside a
 * placement scope has measurer place the measurables it was built with.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class CustomCardVisaVerticalCustomCardVisaVerticalInlinedConstraintLayoutClosure1x1(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(layout: Placeable.PlacementScope) {
        // performLayout is a member extension of Measurer on PlacementScope, so with(measurer)
        // brings it into scope for layout.
        with(measurer) { layout.performLayout(measurables) }
    }
}
