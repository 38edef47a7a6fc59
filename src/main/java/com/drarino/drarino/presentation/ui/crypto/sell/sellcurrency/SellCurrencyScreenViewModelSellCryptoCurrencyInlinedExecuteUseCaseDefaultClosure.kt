/*
 * Runs the sell-crypto request for SellCurrencyScreenViewModel after two checks. The first check
 * applies only when shouldObserveToken is set: if the stored auth token is then empty, it
 * navigates to sign-in on the main thread and stops. The second check needs network access, but
 * only when checkConnection is true. Once both checks pass, it calls the sell use case with values
 * read from the view model and its uiState. Each emitted result goes to
 * SellCurrencyScreenViewModelSellCryptoCurrencyClosure1x1.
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

class SellCurrencyScreenViewModelSellCryptoCurrencyInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SellCurrencyScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token flow emits once and reads only that value, so later
            // token changes do not affect this run.
            val token = baseViewModel.preferences.authToken.first()
            // Without a session token the user is sent back to sign in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // With checkConnection true and no network, the method returns silently, with no request
        // and no UI change.
        if (!checkConnection || baseViewModel.connectivity.hasNetworkAccess()) {
            // Missing quote data falls back to 0.0 amounts and an empty quote id. For a dollar
            // account idCurrencyTypeBank is 1.0; otherwise it is the exchangeRate from uiState.
            // collectLatest cancels the handler of an earlier emission when a newer one arrives.
            viewModel.sellCryptoCurrencyUseCase.invoke(
                pkUser = viewModel.pkUser,
                pkPhysicalBank = viewModel.identification,
                market = viewModel.market,
                commissionAmount = viewModel.uiState.pricesQuoteAndCommissions?.taxAmount ?: 0.0,
                commisionBDV = viewModel.uiState.pricesQuoteAndCommissions?.taxAmount ?: 0.0,
                accountToken = viewModel.accountToken,
                idCurrencyTypeBank = if (viewModel.idCurrencyAccount == CurrencyType.Dollar.id)
                    1.0 else viewModel.uiState.exchangeRate,
                idEnterprises = viewModel.idBrand,
                user = viewModel.user,
                quote_id = viewModel.uiState.pricesQuoteAndCommissions?.quoteId ?: "",
                amountInCurrency = viewModel.uiState.amountInCurrency,
                invpayFee = viewModel.uiState.pricesQuoteAndCommissions?.comissionAmount?.toDoubleOrNull() ?: 0.0,
                brandFee = viewModel.uiState.pricesQuoteAndCommissions?.internalFee ?: 0.0,
                drarinoFee = viewModel.uiState.pricesQuoteAndCommissions?.totalFee ?: 0.0
            ).collectLatest(SellCurrencyScreenViewModelSellCryptoCurrencyClosure1x1(viewModel))
        }
    }
}
