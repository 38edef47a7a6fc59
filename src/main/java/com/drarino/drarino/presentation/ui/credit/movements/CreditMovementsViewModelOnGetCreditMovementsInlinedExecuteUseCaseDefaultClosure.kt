/*
 * Runs as a suspend closure that checks for a stored auth token, optionally requires network
 * access, and then puts paged credit movements into the view model's UI state. The invoke method
 * only gates the load, and fetchMovements does the query and the state update.
 */
package com.drarino.drarino.presentation.ui.credit.movements

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CreditMovementsViewModelOnGetCreditMovementsInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CreditMovementsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            val token = model.preferences.authToken.first()
            // Without a stored auth token the user is sent back to sign-in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    model.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here skips loading entirely, so the UI state is left unchanged.
                return
            }
        }
        // If checkConnection is true and there is no network access, nothing is fetched and no
        // state changes.
        if (!checkConnection) {
            fetchMovements()
        } else {
            if (model.connectivity.hasNetworkAccess()) {
                fetchMovements()
            }
        }
    }

    private suspend fun fetchMovements() {
        val state = viewModel.uiState

        val movements = viewModel.queryGetPagedCreditMovements(
            viewModel.idBrand,
            viewModel.idLoanClient,
            10,
            "btn6"
        )

        // Copying the earlier snapshot replaces only pagedCreditMovements. The cachedIn call
        // shares the loaded pages across collectors until viewModelScope is cancelled.
        viewModel.uiState = state.copy(
            pagedCreditMovements = movements.cachedIn(
                viewModel.viewModelScope
            )
        )
    }

}
