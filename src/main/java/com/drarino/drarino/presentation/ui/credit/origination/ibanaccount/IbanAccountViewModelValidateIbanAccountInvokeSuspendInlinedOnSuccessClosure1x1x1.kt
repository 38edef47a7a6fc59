/*
 * Applies a successful validation result to the view model, acting on the returned response code.
 * A null payload changes nothing.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.capitalized
import kotlinx.coroutines.CoroutineScope

class IbanAccountViewModelValidateIbanAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<ValidateAccount>,
    private val model: IbanAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val account = (result as DrarinoResult.Success).data

        account?.let {
            // Response code 0 accepts the account, and code 1 shows the server's message. Any
            // other code falls through the `when`, leaving the UI state unchanged.
            when (it.responseCode) {
                0 -> {
                    // The validated account is stored before the form is marked valid, so
                    // `onValidForm` can rely on it.
                    model.validateAccount = it
                    model.uiState = model.uiState.copy(isFormValid = true)
                    model.onValidForm(true)
                }
                1 -> {
                    // The capitalized `responseMessage` is shown, and the form is not marked
                    // valid.
                    model.uiState = model.uiState.copy(
                        messageState = Pair(true, R.string.empty),
                        validationMessage = it.responseMessage.capitalized()
                    )
                }
            }
        }
    }
}
