/*
 * Turns each resend result into UI state changes on the view model, switching to the main
 * dispatcher before any write. A success clears loading and starts the resend timer, a message
 * opens a dialog with its text, a non-403 failure is handed to a separate closure, and loading
 * shows the spinner.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.ResendMicroDepositVD
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Applies the outcome of a micro-deposit resend request to the UI state on the main thread.
internal class VisaVerifyDepositViewModelOnResendClickClosure1x1(
    private val model: VisaVerifyDepositViewModel
) : suspend (DrarinoResult<ResendMicroDepositVD>) -> Unit {

    /**
     * The four checks are separate ifs, so a result of any other kind leaves the state untouched.
     */
    override suspend fun invoke(result: DrarinoResult<ResendMicroDepositVD>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val data = result.data
                model.uiState = model.uiState.copy(isLoading = false)
                // The timer is set up first and then run, in that order.
                model.initializeTimer()
                model.onExecuteTimer()
            }
        }

        if (result is DrarinoResult.Message) {
            withContext(Dispatchers.Main) {
                val message = result.message
                model.uiState = model.uiState.copy(
                    isLoading = false,
                    dialogParameters = DialogParameters(
                        showDialog = mutableStateOf(true),
                        title = R.string.contact,
                        positiveText = R.string.exit,
                        positiveAction = VisaVerifyDepositViewModelOnResendClickClosure1x1x2x1(model),
                        description = message?.messageError?.message ?: "",
                    )
                )
            }
        }

        if (result is DrarinoResult.Failure) {
            // A 403 failure changes nothing here, so isLoading keeps its last value.
            if (result.httpError.errorCode != 403) {
                // The closure gets both the result and the model and runs as the block on the main
                // dispatcher.
                withContext(
                    Dispatchers.Main,
                    VisaVerifyDepositViewModelOnResendClickInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
                )
            }
        }

        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                model.uiState = model.uiState.copy(isLoading = true)
            }
        }
    }
}
