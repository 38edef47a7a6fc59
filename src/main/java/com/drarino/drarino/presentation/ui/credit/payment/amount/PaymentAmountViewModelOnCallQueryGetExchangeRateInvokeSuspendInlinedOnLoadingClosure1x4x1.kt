/*
 * Handles the exchange-rate query's loading step by sending OnLoadingValueChange(true) to the view
 * model's onUIEvent.
 */
package com.drarino.drarino.presentation.ui.credit.payment.amount

import kotlinx.coroutines.CoroutineScope

class PaymentAmountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnLoadingClosure1x4x1(
    private val model: PaymentAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.onUIEvent(PaymentAmountViewModel.UIEvent.OnLoadingValueChange(true))
    }
}
