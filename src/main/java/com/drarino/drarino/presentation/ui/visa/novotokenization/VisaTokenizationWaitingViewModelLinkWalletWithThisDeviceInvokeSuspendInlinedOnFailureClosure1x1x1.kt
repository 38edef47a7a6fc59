/*
 * Shows the error dialog for a failed link-wallet request. It copies uiState with new dialog
 * parameters whose message is the text of the HTTP error.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaTokenizationWaitingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the result is a Failure, so this may be called only with Failure
        // results.
        val error = (result as DrarinoResult.Failure).httpError
        viewModel.uiState = viewModel.uiState.copy(
            showErrorDialog = DialogParameters(
                message = error.error.toString(),
                showDialog = mutableStateOf(true)
            )
        )
    }
}
