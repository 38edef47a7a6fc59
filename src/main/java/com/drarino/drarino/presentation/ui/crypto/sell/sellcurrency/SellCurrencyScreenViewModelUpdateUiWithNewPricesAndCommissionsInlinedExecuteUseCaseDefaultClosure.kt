/*
 * Refreshes the sell screen's quote and commissions. It first checks the session token and, if
 * asked, network access, then turns the two amount fields into numbers and collects the use case's
 * flow into a result handler. Every early exit returns before any request is sent.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.drarino.presentation.util.roundToEightDecimals
import com.drarino.drarino.presentation.util.toSafeDouble
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SellCurrencyScreenViewModelUpdateUiWithNewPricesAndCommissionsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SellCurrencyScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // Only the first value of the token flow is read, so the token is checked once rather
            // than observed.
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // An empty token sends the user to sign-in and pops the back stack up to that
                    // route.
                    baseViewModel.popAndNavigateTo(
                        route = Screen.SignInScreen.route,
                        popUpTo = Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            // Without network access the refresh is dropped silently, and the UI state is left
            // unchanged.
            return
        }

        // An empty base field counts as "0.0". This value is rounded to eight decimals, while the
        // quote value is not rounded.
        val baseStr =
            viewModel.uiState.baseAmount.value.ifEmpty { "0.0" }.toSafeDouble()
                .roundToEightDecimals()
        // With no quote amount, fall back to "0.0" if a base amount is set, otherwise "1.0"
        val quoteStr =
            viewModel.uiState.quoteAmount.value.ifEmpty {
                if (viewModel.uiState.baseAmount.value.isNotEmpty()) "0.0" else "1.0"
            }.toSafeDouble()

        viewModel.getPriceQuoteAndCommissionsUseCase(
            asset = viewModel.asset,
            cryptoNetwork = viewModel.cryptoNetWork,
            idBrand = viewModel.idBrand,
            market = viewModel.market,
            baseAmount = quoteStr,
            quoteAmount = baseStr,
            side = viewModel.side,
            user = viewModel.user,
            identification = viewModel.identification
        ).collectLatest(
            SellCurrencyScreenViewModelUpdateUiWithNewPricesAndCommissionsClosure1x3(
                viewModel = viewModel
            )
        )
    }
}
