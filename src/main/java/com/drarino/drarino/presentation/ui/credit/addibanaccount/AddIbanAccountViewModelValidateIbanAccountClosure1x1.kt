/*
 * Handles the outcome of an account validation request for the add-IBAN screen by updating the
 * view model's state on the main dispatcher. On success, response code 0 stores the validated
 * account and marks the IBAN valid, while code 1 clears the field errors and shows the server's
 * message. Any other code, or a null payload, leaves the state unchanged. A failure with any HTTP
 * error code other than 403 is handed to a separate failure closure.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.capitalized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddIbanAccountViewModelValidateIbanAccountClosure1x1(
    private val model: AddIbanAccountViewModel
) : suspend (DrarinoResult<ValidateAccount>) -> Unit {

    /**
     * The two checks are separate ifs, so a result that is neither a Success nor a Failure changes
     * nothing.
     */
    override suspend fun invoke(result: DrarinoResult<ValidateAccount>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                result.data?.let { data ->
                    when (data.responseCode) {
                        0 -> {
                            // Only code 0 stores the account, so code 1 leaves any earlier
                            // validateAccount in place.
                            model.validateAccount = data
                            model.uiState = model.uiState.copy(
                                loading = Pair(false, R.string.empty),
                                ibantAccount = Pair(false, R.string.empty),
                                messageForIbanText = true,
                                isIbanValid = true
                            )
                        }

                        // Code 1 clears the loading text, owner and IBAN errors and shows the
                        // server's message, capitalized.
                        1 -> {
                            model.uiState = model.uiState.copy(
                                loading = Pair(false, R.string.empty),
                                accountOwner = Pair(false, R.string.empty),
                                ibantAccount = Pair(false, R.string.empty),
                                validationMessage = Pair(true, data.responseMessage.capitalized())
                            )
                        }
                    }
                }
            }
        }
        // A 403 failure is skipped here, so no error state is set for it.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                AddIbanAccountViewModelValidateIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
    }
}
