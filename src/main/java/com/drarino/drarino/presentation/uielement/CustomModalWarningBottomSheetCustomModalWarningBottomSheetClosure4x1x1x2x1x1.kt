/*
 * Suspend block that only hides the bottom sheet, with no callback, and suspends until the hide
 * finishes.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class CustomModalWarningBottomSheetCustomModalWarningBottomSheetClosure4x1x1x2x1x1(
    private val modalBottomSheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        modalBottomSheetState.hide()
    }
}
