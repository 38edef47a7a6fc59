/*
 * Passes an exchange-rate result to the view model according to its state. Success, loading, and
 * every failure except 403 each run their matching handler closure on the main dispatcher. A 403
 * failure runs none of them.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DisbursementAccountViewModelOnCallQueryGetExchangeRateClosure1x1(
    private val viewModel: DisbursementAccountViewModel
) : suspend (DrarinoResult<ExchangeRate>) -> Unit {

    /**
     * Each handler runs inside withContext, so this call suspends until that handler has finished
     * on the main thread. The collector therefore takes the next result only after the UI state
     * has been updated.
     */
    override suspend fun invoke(value: DrarinoResult<ExchangeRate>) {
        if (value is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                DisbursementAccountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnSuccessClosure1x1x1(value, viewModel)
            )
        }
        // A 403 failure is not passed on to the failure handler
        if (value is DrarinoResult.Failure && value.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                DisbursementAccountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnFailureClosure1x1x1(value, viewModel)
            )
        }
        if (value is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                DisbursementAccountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }
}
