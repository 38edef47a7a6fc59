/*
 * Holds every argument for one CustomModalWarningBottomSheet call and replays that call when
 * invoked with a Composer and an Int of flags. Each invoke builds a fresh composable lambda from
 * the same stored values, so repeated invocations render the same sheet with the same state and
 * callbacks.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope

class CustomModalWarningBottomSheetLambda2(
    private val titleRes: Int,
    private val title: String,
    private val textRes: Int,
    private val text: AnnotatedString,
    private val confirmRes: Int,
    private val confirmText: String,
    private val isEnabled: Boolean,
    private val onConfirm: () -> Unit,
    private val dismissRes: Int,
    private val onDismiss: () -> Unit,
    private val isVisible: Boolean,
    private val isCancelable: Boolean,
    private val isDismissible: Boolean,
    private val isDraggable: Boolean,
    private val _shape: Shape,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val changed:Int,
    private val changed1:Int,
    private val changed2:Int
) : Function2<Composer, Int, Unit>  {
    /**
     * Arguments are passed by position, so their order must match CustomModalWarningBottomSheet's
     * parameters; swapping two Int or Boolean fields would still compile but pass the wrong
     * values.
     */
    override fun invoke(composer: Composer, flags: Int) {
        val call: @Composable () -> Unit = {
            CustomModalWarningBottomSheet(titleRes, title, textRes, text, confirmRes, confirmText, isEnabled, onConfirm,
                dismissRes, onDismiss, isVisible, isCancelable, isDismissible, isDraggable, _shape, modalBottomSheetState,
                coroutineScope)
        }
        (call as (Composer, Int) -> Unit)(composer, flags)
    }
}
