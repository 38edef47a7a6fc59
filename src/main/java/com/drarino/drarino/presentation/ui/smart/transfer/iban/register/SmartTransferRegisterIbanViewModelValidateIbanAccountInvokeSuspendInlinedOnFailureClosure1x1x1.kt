/*
 * Handles a failed IBAN validation. It clears the loading indicator and opens an error dialog that
 * shows the server's message. It then hands the HTTP error to the view model's shared failure
 * handling and rechecks the form.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class SmartTransferRegisterIbanViewModelValidateIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SmartTransferRegisterIbanViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Precondition: result must be a Failure, otherwise this cast throws.
        val httpError = (result as DrarinoResult.Failure).httpError

        // A null error text becomes an empty dialog message. showDialog starts as true, so the
        // dialog is visible as soon as the new state is read.
        viewModel.uiState = viewModel.uiState.copy(
            isLoading = false to R.string.empty,
            isDialog = DialogParameters(
                message = httpError.error ?: "",
                title = R.string.smart_iban_transfer_accounts_add_error,
                showDialog = mutableStateOf(true),
            )
        )

        viewModel.onFailure(httpError)
        viewModel.isFormValid()
    }
}
