/*
 * Suspend block that first runs the caller's close callback and then hides the bottom sheet, so
 * the callback fires before the hide animation starts.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class CustomModalWarningBottomSheetCustomModalWarningBottomSheetClosure4x1x1x1x1x1(
    private val closeAction: () -> Unit,
    private val modalBottomSheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        closeAction()
        modalBottomSheetState.hide()
    }
}
