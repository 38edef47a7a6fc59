/*
 * Marks the disbursement account screen as loading by sending the view model a loading-change
 * event set to true.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import kotlinx.coroutines.CoroutineScope

class DisbursementAccountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val model: DisbursementAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.onUIEvent(DisbursementAccountViewModel.UIEvent.OnLoadingValueChange(true))
    }
}
