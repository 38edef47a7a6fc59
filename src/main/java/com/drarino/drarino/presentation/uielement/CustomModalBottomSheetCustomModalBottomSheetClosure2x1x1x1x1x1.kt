/*
 * Packs a close callback and a sheet state into a suspend function of CoroutineScope, so it can
 * run wherever a suspending block that takes a scope is expected.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

// Runs the close callback, then hides the sheet.
@OptIn(ExperimentalMaterialApi::class)
internal class CustomModalBottomSheetCustomModalBottomSheetClosure2x1x1x1x1x1(
    private val closeAction: () -> Unit,
    private val modalBottomSheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The callback runs before the hide animation starts, so it still fires if the hide is
        // cancelled.
        closeAction()
        modalBottomSheetState.hide()
    }
}
