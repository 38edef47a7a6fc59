/*
 * Shows the exchange rate as loading by setting isExchangeLoading on a copy of the UI state; the
 * success handler clears it.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import kotlinx.coroutines.CoroutineScope

class SellCurrencyScreenViewModelGetExchangeRateInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: SellCurrencyScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState =
            viewModel.uiState.copy(isExchangeLoading = true)
    }
}
