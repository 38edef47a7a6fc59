/*
 * Handles a successful transfer result, which counts only when it carries a non-blank reference
 * number. With one, the amount state shows the confirmation popup with that reference and the
 * current date and time. The screen state then records a saving account, and
 * registerFirstSmartSaving runs last. Without one, only the error state is set.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.getCurrentDate
import com.drarino.drarino.presentation.util.getCurrentTime
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

class SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<VisaSmartPayment>,
    private val viewModel: SavingAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // data may be null; the blank check below treats that as a missing reference.
        val visaSmartPayment = (result as DrarinoResult.Success).data

        // Without a reference number the transfer is treated as failed
        if (visaSmartPayment?.referenceNumber.isNullOrBlank()) {
            viewModel.amountUIState = viewModel.amountUIState.copy(
                hasError = true,
                isLoading = false,
                showInformationPopup = false
            )
            // Returning here skips hasSavingAccount and registerFirstSmartSaving.
            return
        }

        // Date and time come from two separate Calendar readings.
        viewModel.amountUIState = viewModel.amountUIState.copy(
            hasError = false,
            isLoading = false,
            showInformationPopup = true,
            referenceNumber = visaSmartPayment?.referenceNumber.orEmpty(),
            currentDate = getCurrentDate(Calendar.getInstance().time),
            currentTime = getCurrentTime(Calendar.getInstance().time)
        )

        viewModel.uiState = viewModel.uiState.copy(
            hasSavingAccount = true
        )

        viewModel.registerFirstSmartSaving()
    }
}
