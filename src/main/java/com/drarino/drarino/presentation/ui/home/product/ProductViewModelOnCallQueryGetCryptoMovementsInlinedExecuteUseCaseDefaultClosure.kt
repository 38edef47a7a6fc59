package com.drarino.drarino.presentation.ui.home.product

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.drarino.drarino.presentation.util.FilterDate
import com.drarino.drarino.presentation.util.getCurrentDateYMDPattern
import com.drarino.drarino.presentation.util.getPreviousDate
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Validates the session and, if required, the connectivity, then stores the paged list of
 * crypto-currency movements of the last 365 days in the UI state.
 *
 * @param baseViewModel Base ViewModel used for sign-in navigation and connectivity checks.
 * @param checkConnection Whether network access is required before querying.
 * @param viewModel The [ProductViewModel] whose state is updated.
 */
class ProductViewModelOnCallQueryGetCryptoMovementsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProductViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no stored token, the user is sent to sign-in and nothing is queried.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                // Navigation must run on the main dispatcher; returning afterwards stops the query
                // from starting without a session.
                withContext(Dispatchers.Main) {
                    baseViewModel.navigateToSignInAfterCryptoMovements()
                }
                return
            }
        }
        // When connectivity is required but absent, the call returns silently and the existing
        // state stays unchanged.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // The state is captured before the query and copied afterwards, so only cryptoMovements
        // changes.
        val state = viewModel.uiState
        // A non-numeric idBrand becomes 0. The range is 365 days back to today, and the page size
        // is 10.
        val pagedState =
            viewModel.queryGetCryptoCurrencyMovementsUseCase(
                viewModel.userName,
                viewModel.uiState.idBrand.toIntOrNull() ?: 0,
                viewModel.identification,
                "",
                getPreviousDate(FilterDate.LAST_365_DAYS),
                getCurrentDateYMDPattern(),
                10
            ).cachedIn(viewModel.viewModelScope)

        // cachedIn ties the paging cache to viewModelScope, so recollecting after recomposition
        // reuses loaded pages.
        viewModel.uiState = state.copy(
            cryptoCurrencyMovements = pagedState
        )
    }
}
