/*
 * Sends an exchange-rate lookup result to one of three handlers, each run on the main dispatcher
 * so it can change the view model's UI state. The currency ids and the payment flag given at
 * construction go only to the success handler. The failure handler gets the result and the view
 * model, and the loading handler gets only the view model.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BaseSmartEditAmountViewModelGetExchangeOnCompletedClosure1x1(
    private val model: BaseSmartEditAmountViewModel,
    private val idOriginCurrency: String,
    private val idDestinationCurrency: String,
    private val isPayment: Boolean
) : suspend (DrarinoResult<ExchangeRateResultData>) -> Unit {

    /**
     * Each handler runs inside withContext, so invoke suspends until the main-thread update has
     * finished before it returns.
     */
    override suspend fun invoke(result: DrarinoResult<ExchangeRateResultData>) {

        // A Failure whose HTTP error code is 403 matches none of the three checks, so no handler
        // is run for it.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                BaseSmartEditAmountViewModelGetExchangeOnCompletedInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    model
                )
            )
        }

        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                BaseSmartEditAmountViewModelGetExchangeOnCompletedInvokeSuspendInlinedOnLoadingClosure1x1x1(
                    model
                )
            )
        }

        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                BaseSmartEditAmountViewModelGetExchangeOnCompletedInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    model,
                    idOriginCurrency,
                    idDestinationCurrency,
                    isPayment
                )
            )
        }
    }
}
