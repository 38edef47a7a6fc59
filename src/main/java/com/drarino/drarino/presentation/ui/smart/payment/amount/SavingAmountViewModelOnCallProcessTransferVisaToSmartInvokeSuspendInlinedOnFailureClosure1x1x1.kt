/*
 * Handles a failed transfer result by marking the amount screen as errored, with loading and the
 * information popup both turned off.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<VisaSmartPayment>,
    private val viewModel: SavingAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        viewModel.amountUIState = viewModel.amountUIState.copy(
            hasError = true,
            isLoading = false,
            showInformationPopup = false
        )
    }
}
