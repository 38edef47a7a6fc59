/*
 * Loads news for the selected crypto coin into the currency-details view model's UI state, as a
 * suspend closure run with a coroutine scope. It first checks the stored auth token when the base
 * model asks for it, then, if requested, network access, and returns early when a check fails.
 * Otherwise it collects the news use case's flow and switches to the Main dispatcher for each
 * result to update uiState, open maintenance, or report the error.
 */
package com.drarino.drarino.presentation.ui.crypto.market.currencydetails

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class MarketCurrencyDetailsViewModelGetCurrencyNewsInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: MarketCurrencyDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored auth token the user is sent back to sign in
        if (baseModel.shouldObserveToken) {
            if (baseModel.preferences.authToken.first().isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        if (checkConnection) {
            if (!baseModel.connectivity.hasNetworkAccess()) {
                // Returning here sets no loading flag and reports no error, so the screen stays as
                // it was when offline.
                return
            }
        }
        // A missing user, brand or coin falls back to "" or 0, and the query still runs with those
        // values.
        val user = viewModel.uiState.user ?: ""
        val idBrand = viewModel.uiState.idBrand ?: 0
        val baseAsset = viewModel.uiState.selectedCryptoCoin?.baseAsset ?: ""
        viewModel.queryGetCurrencyNewsUseCase(
            baseAsset,
            user,
            idBrand
        ).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    // Success clears isLoading and replaces the feed, while a failure leaves
                    // isLoading as it was.
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false,
                        cryptoNewsFeed = result.data.cryptoNewsFeed
                    )
                }
            }
            if (result is DrarinoResult.Failure) {
                // Failures with code 403 are not reported here
                if (result.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        // The maintenance code is checked first, so it leads to navigation instead
                        // of onFailure.
                        if (result.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
                            viewModel.navigateToMaintenance()
                        } else {
                            viewModel.onFailure(result.httpError)
                        }
                    }
                }
            }
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = true
                    )
                }
            }
        }
    }
}
