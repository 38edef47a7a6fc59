/*
 * Writes a successful exchange-rate result into the UI state: the rate, the preferential-rate flag
 * and, if requested, the converted amount label.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SellCurrencyScreenViewModelGetExchangeRateInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SellCurrencyScreenViewModel,
    private val getConvertedValue: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null payload or a null result falls back to defaults: rate 1.0, not preferential, and
        // label ₡0.0.
        val data = (result as DrarinoResult.Success<*>).data as ExchangeRateResultData?
        viewModel.uiState = viewModel.uiState.copy(
            dollarToColones = data?.result?.exchangeRate ?: 1.0,
            isExchangeLoading = false,
            prefRateLabelMessage = data?.result?.isPreferentialRate ?: false
        )
        // The label changes only when a converted amount was requested, which is the same flag the
        // caller uses for its computation.
        if (getConvertedValue) {
            // This copy starts from the state just written, so the rate and flags set above are
            // kept.
            viewModel.uiState = viewModel.uiState.copy(
                amountInColonesLabel = data?.result?.convertedAmountLabel ?: "₡0.0",
            )
        }
    }
}
