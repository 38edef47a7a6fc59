/*
 * Sends each exchange-rate result to its own handler object, run on Dispatchers.Main, for the
 * loading, success and failure cases. The class is itself a suspend function type, so it can be
 * passed to a flow collector. Only the success handler receives getConvertedValue.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SellCurrencyScreenViewModelGetExchangeRateClosure1x1(
    private val model: SellCurrencyScreenViewModel,
    private val getConvertedValue: Boolean
) : suspend (DrarinoResult<ExchangeRateResultData>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<ExchangeRateResultData>) {
        // Any other result kind is ignored, and so is a Failure with code 403.
        when (result) {
            is DrarinoResult.Loading ->
                withContext(
                    Dispatchers.Main,
                    SellCurrencyScreenViewModelGetExchangeRateInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
                )

            is DrarinoResult.Success ->
                withContext(
                    Dispatchers.Main,
                    SellCurrencyScreenViewModelGetExchangeRateInvokeSuspendInlinedOnSuccessClosure1x1x1(
                        result,
                        model,
                        getConvertedValue
                    )
                )

            // Failures with HTTP 403 are not passed on
            is DrarinoResult.Failure ->
                if (result.httpError.errorCode != 403) {
                    // Switching to Dispatchers.Main means the view model is changed on the main
                    // thread, whichever dispatcher emitted the result.
                    withContext(
                        Dispatchers.Main,
                        SellCurrencyScreenViewModelGetExchangeRateInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
                    )
                }
            else -> Unit
        }
    }
}
