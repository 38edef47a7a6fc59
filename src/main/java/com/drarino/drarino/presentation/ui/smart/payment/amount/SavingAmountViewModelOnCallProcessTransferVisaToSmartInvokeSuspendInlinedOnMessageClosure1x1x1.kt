/*
 * Handles a transfer result that carries a server message and shows that message as an error on
 * the amount screen, ending loading and hiding the popup.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<VisaSmartPayment>,
    private val viewModel: SavingAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException unless the result is a Message.
        val payment = (result as DrarinoResult.Message).message
        // A null message or messageError gives an empty title and detail, yet hasError is still
        // set to true.
        viewModel.amountUIState = viewModel.amountUIState.copy(
            errorMessageTitle = payment?.messageError?.message ?: "",
            errorMessageDetail = payment?.messageError?.detail ?: "",
            hasError = true,
            isLoading = false,
            showInformationPopup = false
        )
    }
}
