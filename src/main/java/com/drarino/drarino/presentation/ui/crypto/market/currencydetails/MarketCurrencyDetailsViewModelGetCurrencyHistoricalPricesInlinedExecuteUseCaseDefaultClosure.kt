/*
 * Loads the selected coin's historical prices against the dollar and mirrors each emitted result
 * into the view model's UI state. The work is a suspend function object: it first checks the
 * stored auth token when the base requires it, then optionally checks network access, then
 * collects the use case's flow. Every state change and navigation is switched to the main
 * dispatcher.
 */
package com.drarino.drarino.presentation.ui.crypto.market.currencydetails

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.drarino.presentation.util.getCurrentDateYMDPattern
import com.drarino.drarino.presentation.util.getPreviousDate
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class MarketCurrencyDetailsViewModelGetCurrencyHistoricalPricesInlinedExecuteUseCaseDefaultClosure(
    private val base: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: MarketCurrencyDetailsViewModel,
    private val dataPoints: Long,
    private val daysToSubtract: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (base.shouldObserveToken) {
            val cryptoToken = base.preferences.authToken.first()
            // An empty token sends the user to the sign-in route and returns before any request is
            // made.
            if (cryptoToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    base.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        (if (!checkConnection) viewModel.queryGetCurrencyHistoricalPricesUseCase.invoke(
            "${viewModel.uiState.selectedCryptoCoin?.baseAsset}${CurrencyType.Dollar.disbursementValue}",
            dataPoints, getPreviousDate(daysToSubtract), getCurrentDateYMDPattern(),
            1000, 0, viewModel.uiState.user ?: "", viewModel.uiState.idBrand ?: 0
        )
        else {
            // With checkConnection set and no network, this returns quietly, leaving the loading
            // flag and the price list untouched.
            if (!base.connectivity.hasNetworkAccess()) return
            // The symbol is the coin's base asset followed by the dollar disbursement value. The
            // date range runs from getPreviousDate(daysToSubtract) to today. A missing user
            // becomes an empty string and a missing brand becomes 0.
            viewModel.queryGetCurrencyHistoricalPricesUseCase.invoke(
                "${viewModel.uiState.selectedCryptoCoin?.baseAsset}${CurrencyType.Dollar.disbursementValue}",
                dataPoints, getPreviousDate(daysToSubtract), getCurrentDateYMDPattern(),
                1000, 0, viewModel.uiState.user ?: "", viewModel.uiState.idBrand ?: 0
            )
        }).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                // Success clears the loading flag and replaces the whole price list with the
                // response items.
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false,
                        criptoHistoricalPrices = result.data.cryptoHistoricalPrice.items
                    )
                }
            }

            if (result is DrarinoResult.Failure) {
                // A 403 failure is dropped without any UI change. The maintenance code goes to the
                // maintenance screen, and any other code goes to onFailure.
                if (result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
                    withContext(Dispatchers.Main) {
                        if (result.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status)
                            viewModel.navigateToMaintenance()
                        else viewModel.onFailure(result.httpError)
                    }
                }
            }

            if (result is DrarinoResult.Loading)
                // collectLatest cancels a handler still running when a newer result arrives, so
                // only the latest emission finishes updating the state.
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                }
        }
    }
}
