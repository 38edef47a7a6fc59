/*
 * Handles each exchange-rate query result: a success fills the view model with the converted
 * amount and rate and opens the payment bottom sheet, a loading result is passed to a loading
 * handler, and any other result is ignored. Both branches switch to the main dispatcher before
 * touching view model state.
 */
package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentAmountViewModelOnCallQueryGetExchangeRateClosure1x4(
    private val model: PaymentAmountViewModel,
) : suspend (DrarinoResult<ExchangeRate>) -> Unit {
    override suspend operator fun invoke(result: DrarinoResult<ExchangeRate>) {
        if (result is DrarinoResult.Success) withContext(Dispatchers.Main) {
            (result.data?.result?.convertedAmount ?: 0.0).toString().also {
                model.exchangeConvertedAmount = it
            }
            model.uiState = model.uiState.copy(
                exchangeRateValue = result.data?.result?.exchangeRate ?: 0.0,
                convertedAmountValue = result.data?.result?.convertedAmount ?: 0.0
            )
            // Runs after uiState gets the new rate and amount, so the bottom sheet opens with
            // those values in place.
            model.onUIEvent(PaymentAmountViewModel.UIEvent.OnLoadingValueChange(false))
            model.onShowPaymentBottomSheet()
        }
        if (result is DrarinoResult.Loading) withContext(
            Dispatchers.Main,
            PaymentAmountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnLoadingClosure1x4x1(model)
        )
    }
}
