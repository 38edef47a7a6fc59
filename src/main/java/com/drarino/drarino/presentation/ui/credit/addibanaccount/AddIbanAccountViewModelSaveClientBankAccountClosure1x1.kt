/*
 * Handles each result emitted while saving a client bank account, and makes every UI change on the
 * main dispatcher. Success resets metrics preferences and then navigates on, Loading sets the
 * loading flag, and Message does nothing. A failure goes to a separate block that receives the
 * result and the view model.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.domain.model.credit.SaveClientBankAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddIbanAccountViewModelSaveClientBankAccountClosure1x1(
    private val viewModel: AddIbanAccountViewModel
) : suspend (DrarinoResult<SaveClientBankAccount>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveClientBankAccount>) {
        when (result) {
            is DrarinoResult.Success -> {
                // Success restarts metrics preferences before navigating away.
                withContext(Dispatchers.Main) {
                    viewModel.restartMetricsPreferences()
                    viewModel.navigateToNextScreen()
                }
            }

            is DrarinoResult.Failure -> {
                // A 403 failure makes no UI change here, so isLoading keeps whatever value it had.
                if (result.httpError.errorCode != 403) {
                    withContext(
                        Dispatchers.Main,
                        AddIbanAccountViewModelSaveClientBankAccountInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
                    )
                }
            }

            is DrarinoResult.Message -> Unit
            is DrarinoResult.Loading -> {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                }
            }
        }
    }
}
