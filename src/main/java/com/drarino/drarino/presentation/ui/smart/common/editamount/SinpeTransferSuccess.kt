/*
 * Handles a Success result by reading the reference number from the SinpeTransferResult. With a
 * reference number, it stamps the current date and lowercased time into the UI state, shows the
 * success view, and then calls registerFirstSmartSaving.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.getCurrentDate
import com.drarino.drarino.presentation.util.getCurrentTime
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnSuccessClosure1x2x1(
    private val result: DrarinoResult<*>,
    private val viewModel: BaseSmartEditAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val success = (result as DrarinoResult.Success).data as SinpeTransferResult?
        val referenceNumber = success?.referenceNumber
        // A missing reference number is treated as a failed transfer
        if (referenceNumber.isNullOrBlank()) {
            viewModel.amountUIState = viewModel.amountUIState.copy(
                showNetworkError = true,
                showLoading = false,
                showSuccessOperation = false
            )
            return
        }
        // Date and time come from two separate Calendar reads of the device clock taken when this
        // handler runs.
        val transactionDate = getCurrentDate(Calendar.getInstance().time)
        val transactionTime = getCurrentTime(Calendar.getInstance().time).lowercase()
        viewModel.amountUIState = viewModel.amountUIState.copy(
            showNetworkError = false,
            showLoading = false,
            showSuccessOperation = true,
            referenceNumber = referenceNumber,
            transactionDate = transactionDate,
            transactionHour = transactionTime
        )
        // Called only after the UI state already shows success.
        viewModel.registerFirstSmartSaving()
    }
}
