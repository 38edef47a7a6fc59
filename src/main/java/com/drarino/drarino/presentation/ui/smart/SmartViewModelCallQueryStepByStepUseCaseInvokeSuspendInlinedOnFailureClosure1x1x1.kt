/*
 * Turns a failed step-by-step query result into a dialog event on the view model, with the generic
 * alert turned off.
 */
package com.drarino.drarino.presentation.ui.smart

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

@Suppress("kotlin:S1192", "unused", "MagicNumber")
class SmartViewModelCallQueryStepByStepUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.onUIEvent(
            SmartViewModel.UIEvent.OnFailureWithDialog(
                shouldShowGenericAlert = false,
                parameters = DialogParameters(
                    message = (result as DrarinoResult.Failure).httpError.error ?: "",
                    showDialog = mutableStateOf(true)
                )
            )
        )
    }
}
