/*
 * Handles the loading step of the transfer by showing the spinner and clearing the error flag and
 * the information popup.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import kotlinx.coroutines.CoroutineScope

class SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: SavingAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // copy keeps every other field, so error texts from an earlier attempt stay in the state.
        viewModel.amountUIState = viewModel.amountUIState.copy(
            hasError = false,
            isLoading = true,
            showInformationPopup = false
        )
    }
}
