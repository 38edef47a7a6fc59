/*
 * Handles a successful ACH account result: loading is turned off with the empty message resource,
 * then the view model moves on through onNavigateToSendMoney.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class SmartTransferRegisterIbanViewModelOnContinueButtonClickInvokeSuspendInlinedOnSuccessClosure1x2x1(
    private val result: DrarinoResult<ACHAccount>,
    private val viewModel: SmartTransferRegisterIbanViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Success).data
        with(viewModel) {
            uiState = uiState.copy(isLoading = false to com.drarino.drarino.R.string.empty)
            onNavigateToSendMoney()
        }
    }
}
