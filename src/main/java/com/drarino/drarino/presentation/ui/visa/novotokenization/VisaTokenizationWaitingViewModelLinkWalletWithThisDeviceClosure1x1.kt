/*
 * Handles the result of saving the user's phone while linking a wallet to this device, running
 * each branch on the main dispatcher. On success it asks NovoVTS.isDefaultPaymentService: when
 * false it emits OnOpenTapAndPayConfig, otherwise it launches a follow-up coroutine in the view
 * model's scope and sets showSuccess in uiState. Failures and Message results go to separate
 * handler blocks built from the result and the model.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import androidx.lifecycle.viewModelScope
import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.util.DrarinoResult
import com.novopayment.sdk.vts.NovoVTS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceClosure1x1(
    private val model: VisaTokenizationWaitingViewModel
) : suspend (DrarinoResult<UserPhoneMobileSave>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<UserPhoneMobileSave>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val walletAlreadyExists = NovoVTS.isDefaultPaymentService()
                if (!walletAlreadyExists) {
                    model.emitBaseEvent(VisaTokenizationWaitingViewModel.BaseEvent.OnOpenTapAndPayConfig)
                } else {
                    // The launched coroutine is not awaited, so showSuccess is set as soon as it
                    // starts, not after it finishes.
                    model.viewModelScope.launch(
                        block = VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceClosure1x1x1x1(model)
                    )
                    model.uiState = model.uiState.copy(
                        showSuccess = true
                    )
                }
            }
        }

        // Failures with HTTP 403 are not forwarded
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // A Failure with code 403 matches no branch here, so it produces no event and no state
            // change.
            withContext(
                Dispatchers.Main,
                VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }

        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceInvokeSuspendInlinedOnMessageClosure1x1x1(result, model)
            )
        }
    }
}
