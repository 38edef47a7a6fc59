/*
 * Turns each result of processing a credit extension into view-model updates, switching to the
 * main dispatcher before every update. Success and message results become UI events carrying the
 * data's reference or the message error, and a loading result sends a loading event set to true.
 * Failures other than 403 stop the loading state and place a dialog straight into the UI state. A
 * 403 failure causes no update here.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.credit.ProcessCreditExtensionDetail
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Forwards each state of the process credit extension result to the view model on the main thread.
 */
internal class DisbursementAccountViewModelOnProcessCreditExtensionClosure1x1(
    private val model: DisbursementAccountViewModel
) : suspend (DrarinoResult<ProcessCreditExtensionDetail>) -> Unit {

    /**
     * The four checks are separate ifs, so a result that matches none of them, such as a 403
     * failure, leaves the view model untouched.
     */
    override suspend fun invoke(result: DrarinoResult<ProcessCreditExtensionDetail>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                model.onUIEvent(
                    DisbursementAccountViewModel.UIEvent.OnSuccessProcessCreditExtension(
                        result.data?.reference
                    )
                )
            }
        }

        if (result is DrarinoResult.Message) {
            withContext(Dispatchers.Main) {
                model.onUIEvent(
                    DisbursementAccountViewModel.UIEvent.OnMessageProcessCreditExtension(
                        result.message?.messageError
                    )
                )
            }
        }

        // A 403 failure skips this block, so isLoading keeps whatever value it had before.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(Dispatchers.Main) {
                // For a 504 error the dialog cannot be dismissed by cancelling, and its positive
                // action is the closure built around this same model.
                val parameters = if (result.httpError.errorCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                    DialogParameters(
                        title = R.string.disbursement_account_process_time_out_error_title,
                        descriptionResource = R.string.disbursement_account_process_time_out_error_description,
                        showDialog = mutableStateOf(true),
                        positiveAction = DisbursementAccountViewModelOnProcessCreditExtensionOpenDialogClosure1x1x3x1(model),
                        isCancelable = false
                    )
                } else {
                    // A null error text gives an empty description instead of null.
                    DialogParameters(
                        description = result.httpError.error ?: "",
                        showDialog = mutableStateOf(true)
                    )
                }

                // copy keeps every other field of the current state, and the assignment runs on
                // the main dispatcher.
                model.uiState = model.uiState.copy(
                    isLoading = false,
                    dialogParameters = parameters
                )
            }
        }

        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                model.onUIEvent(
                    DisbursementAccountViewModel.UIEvent.OnLoadingValueChange(
                        isLoading = true
                    )
                )
            }
        }
    }
}
