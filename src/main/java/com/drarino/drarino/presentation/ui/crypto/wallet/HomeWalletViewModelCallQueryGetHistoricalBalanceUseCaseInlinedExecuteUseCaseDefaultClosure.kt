/*
 * Runs the historical-balance query for the wallet screen as a suspend closure over a coroutine
 * scope. It may first require a stored auth token, then runs the query with or without a network
 * check, and passes every emitted result to handleHistoricalBalanceResult.
 */
package com.drarino.drarino.presentation.ui.crypto.wallet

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
 * checkConnection false queries unconditionally, while true queries only when connectivity reports
 * network access.
 */
class HomeWalletViewModelCallQueryGetHistoricalBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: HomeWalletViewModel,
    private val user: String,
    private val idBrand: Int,
    private val identification: String,
    private val baseAsset: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is read once, as the first value of the authToken flow, and only when
        // shouldObserveToken is set.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()

            // An empty auth token sends the user back to sign in.
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        if (checkConnection.not()) {
            // A null startDate falls back to 1L before getPreviousDate; collectLatest cancels
            // handling of an earlier result when a newer one is emitted.
            viewModel.queryGetHistoricalClientBalanceUseCase(
                user,
                idBrand,
                identification,
                baseAsset,
                getPreviousDate(viewModel.uiState.startDate ?: 1L),
                getCurrentDateYMDPattern()
            ).collectLatest { viewModel.handleHistoricalBalanceResult(it) }
            return
        }

        // Without network access the closure ends without querying, so uiState, including
        // isLoading, is left as it was.
        if (baseViewModel.connectivity.hasNetworkAccess()) {
            viewModel.queryGetHistoricalClientBalanceUseCase(
                user,
                idBrand,
                identification,
                baseAsset,
                getPreviousDate(viewModel.uiState.startDate ?: 1L),
                getCurrentDateYMDPattern()
            ).collectLatest { viewModel.handleHistoricalBalanceResult(it) }
            return
        }
    }
}
