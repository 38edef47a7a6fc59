/*
 * A suspend closure that runs a short guard sequence, then collects the historical client balance
 * flow and copies each emission into the home view model's UI state. The token check, navigation
 * and connectivity check come from the shared base view model, while the use case and state belong
 * to the home view model. Every state write happens on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.FilterDateByDays
import com.drarino.drarino.presentation.util.getCurrentDateYMDPattern
import com.drarino.drarino.presentation.util.getPreviousDate
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Loads the client's balance history from yesterday until today into the home UI state.
 * Sends the user back to sign in when no auth token is stored.
 */
class HomeViewModelCallQueryGetHistoricalBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: HomeViewModel,
    private val user: String,
    private val idBrand: Int,
    private val identification: String,
    private val baseAsset: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The token is checked only when shouldObserveToken is set; an empty token navigates away
        // and returns, so no query runs.
        if (baseViewModel.shouldObserveToken) {
            val savedToken = baseViewModel.preferences.authToken.first()
            if (savedToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        // Without network access the call returns silently and leaves isLoadingBalance unchanged.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return
        val startDate = getPreviousDate(FilterDateByDays.YESTERDAY.time)
        val endDate = getCurrentDateYMDPattern()
        // collectLatest cancels handling still running for an older emission when a newer one
        // arrives.
        viewModel.queryGetHistoricalClientBalanceUseCase.invoke(user, idBrand, identification, baseAsset, startDate, endDate).collectLatest { result ->
            if(result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    // A success with null data keeps the previous balances but still clears the
                    // loading flag.
                    result.data?.let { data ->
                        viewModel.uiState = viewModel.uiState.copy(
                            clientBalances = data.historicalBalanceClient
                        )
                    }
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoadingBalance = false
                    )
                    viewModel.validateHideLogin()
                }
            }

            // A 403 failure matches none of these branches, so the loading flag keeps its last
            // value.
            if(result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    result.httpError.let { error ->
                        viewModel.validateHideLogin()
                        // A 503 failure still clears loading and runs validateHideLogin but skips
                        // onFailure.
                        if(error.errorCode != 503) {
                            viewModel.onFailure(error)
                        }
                        viewModel.uiState = viewModel.uiState.copy(
                            isLoadingBalance = false
                        )
                    }
                }
            }

            // Loading emissions set the flag to true, and a later Success or non-403 Failure sets
            // it back to false.
            if(result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoadingBalance = true
                    )
                }
            }
        }
    }
}
