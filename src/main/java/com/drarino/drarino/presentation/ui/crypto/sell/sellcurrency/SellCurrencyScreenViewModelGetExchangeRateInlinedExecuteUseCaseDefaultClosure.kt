/*
 * Requests the sell screen's exchange rate as a suspend block that runs in a coroutine scope. It
 * first checks the stored auth token, then network access. It then works out the amount to convert
 * and streams the use case's results into a collector that gets the same view model and flag.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SellCurrencyScreenViewModelGetExchangeRateInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SellCurrencyScreenViewModel,
    private val getConvertedValue: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is checked only when shouldObserveToken is set; first() reads the token's
        // current value from preferences.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            // Without a stored auth token the user is sent back to sign in
            if (authToken.isEmpty()) {
                // Navigation to sign-in runs on the Main dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // With no network the block returns quietly, without touching the UI state.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }
        // The fee is subtracted from the USD amount. For example, 100.0 with totalFee 2.5 gives
        // 97.5, and with no quote the fee counts as 0.0. When the flag is off, 0.0 is sent.
        val fromConvertedValue = if (getConvertedValue) {
            viewModel.uiState.amountInUsd - (viewModel.uiState.pricesQuoteAndCommissions?.totalFee ?: 0.0)
        } else {
            0.0
        }
        // collectLatest drops the handling of an older emission when a newer one arrives.
        viewModel.getExchangeRate.invoke(viewModel.user, viewModel.identification, viewModel.idBrand, CurrencyType.Colon.disbursementValue, CurrencyType.Dollar.id.toString(), CurrencyType.Colon.id.toString(), fromConvertedValue, false, viewModel.ibanAccountNumber).collectLatest(SellCurrencyScreenViewModelGetExchangeRateClosure1x1(viewModel, getConvertedValue))
    }
}
