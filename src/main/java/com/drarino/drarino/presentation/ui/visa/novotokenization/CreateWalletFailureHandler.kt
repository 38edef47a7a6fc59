/*
 * Handles a failed create-wallet result by putting a dialog in the view model's uiState whose text
 * is the HTTP error's error value.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class VisaTokenizationWaitingViewModelCreateWalletInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaTokenizationWaitingViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This cast throws ClassCastException unless the result is a Failure, so call this only
        // for failures.
        val error = (result as DrarinoResult.Failure).httpError
        // copy keeps every other uiState field and replaces only the dialog, which opens through a
        // new true showDialog state.
        viewModel.uiState = viewModel.uiState.copy(
            dialogParameters = DialogParameters(
                message = error.error.toString(),
                showDialog = mutableStateOf(true)
            )
        )
    }
}
