/*
 * Handles a successful IBAN validation by reading the ValidateAccount payload and updating the UI
 * state according to its response code. The form is rechecked afterwards in every case.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.capitalized
import kotlinx.coroutines.CoroutineScope

class SmartTransferRegisterIbanViewModelValidateIbanAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SmartTransferRegisterIbanViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A Success carrying null data skips the when block but still reaches isFormValid.
        val validateAccount: ValidateAccount? = (result as DrarinoResult.Success).data as ValidateAccount?

        if (validateAccount != null) {
            // Only response codes 0 and 1 change state. Any other code leaves uiState as it was.
            when (validateAccount.responseCode) {
                0 -> {
                    // For code 0 the account object is stored on the view model, its name and
                    // identification are shown, and any earlier error is cleared. A null
                    // identification is shown as empty.
                    viewModel.validateAccount = validateAccount
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false to R.string.empty,
                        isAccountIsValid = true,
                        accountDetail = validateAccount.name,
                        isError = false to "",
                        identification = validateAccount.identification ?: ""
                    )
                }
                1 -> {
                    // Code 1 also sets isAccountIsValid to true, but it shows the capitalized
                    // response message as an error and clears the IBAN field error. The view
                    // model's validateAccount is not updated in this case.
                    viewModel.uiState = viewModel.uiState.copy(
                        ibanAccountError = false to R.string.empty,
                        isAccountIsValid = true,
                        isLoading = false to R.string.empty,
                        isError = true to (validateAccount.responseMessage.capitalized()),
                    )
                }
            }
        }
        // Running after the when lets the form check see the updated state, including when data is
        // null or the code is unmatched.
        viewModel.isFormValid()
    }
}
