/*
 * Placement step for a constraint layout: when invoked with a PlacementScope, it runs measurer's
 * performLayout on the stored measurables and places them in that scope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.drarino.drarino.presentation.uielement

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class CustomInfoButtonCustomInfoButtonInvokeInlinedConstraintLayoutClosure3x1x1(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
