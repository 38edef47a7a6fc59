/*
 * Applies a successful exchange-rate result to the UI state, then clears loading and asks the view
 * model to show the disbursement bottom sheet.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class DisbursementAccountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: DisbursementAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null ExchangeRate or missing result fields store 0.0 for both the rate and the
        // converted amount. The state is written before the events are sent.
        val data = (result as DrarinoResult.Success<*>).data as ExchangeRate?
        model.uiState = model.uiState.copy(
            exchangeRate = data?.result?.exchangeRate ?: 0.0,
            convertedAmount = data?.result?.convertedAmount ?: 0.0,
        )
        model.onUIEvent(DisbursementAccountViewModel.UIEvent.OnLoadingValueChange(false))
        model.onUIEvent(DisbursementAccountViewModel.UIEvent.OnShowDisbursementBottomSheet)
    }
}
