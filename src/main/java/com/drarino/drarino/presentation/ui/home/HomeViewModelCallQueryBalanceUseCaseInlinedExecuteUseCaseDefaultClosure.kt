/*
 * Runs a balance query after checks driven by the base view model. When token observation is on
 * and the stored auth token is empty, it navigates to sign-in and stops. With checkConnection
 * false it queries at once. Otherwise it queries only when the connectivity check reports network
 * access. Both query paths collect the flow with collectLatest into a
 * HomeViewModelCallQueryBalanceUseCaseClosure1x1, so a newer emission cancels the handling of the
 * previous one if that is still running.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HomeViewModelCallQueryBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: HomeViewModel,
    private val user: String,
    private val identification: String,
    private val idBrand: Int,
    private val idClient: Int,
    private val idLoanClient: Int,
    private val creditStatus: Int,
    private val accountStatus: Int,
    private val cryptoStatus: Int,
    private val cardStatus: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(baseViewModel) {
            // The token check comes before the network check, so a user with no token is sent to
            // sign-in even when offline.
            if (shouldObserveToken) {
                // No stored token: send the user back to sign in
                if (preferences.authToken.first().isEmpty()) {
                    withContext(Dispatchers.Main) {
                        popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                    }
                    // Returning here means the query never starts after the redirect.
                    return
                }
            }

            // When checkConnection is false, the network check is skipped and the query runs
            // regardless of connectivity.
            if (!checkConnection) {
                viewModel.queryBalanceUseCase(
                    user,
                    identification,
                    idBrand,
                    idClient,
                    idLoanClient,
                    creditStatus,
                    accountStatus,
                    cryptoStatus,
                    cardStatus
                ).collectLatest(HomeViewModelCallQueryBalanceUseCaseClosure1x1(viewModel))
                return
            }

            if (!connectivity.hasNetworkAccess()) {
                // With no network access it returns without querying and without emitting any
                // event, so the caller gets no signal.
                return
            }

            viewModel.queryBalanceUseCase(
                user,
                identification,
                idBrand,
                idClient,
                idLoanClient,
                creditStatus,
                accountStatus,
                cryptoStatus,
                cardStatus
            ).collectLatest(HomeViewModelCallQueryBalanceUseCaseClosure1x1(viewModel))
        }
    }
}
