/*
 * Runs the client automatic-debit deactivation for one origin and idAccount. It first checks the
 * stored auth token, then uses checkConnection to decide whether network access must be confirmed.
 * Finally it collects the use case's flow with a result handler built around the same view model.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HomeViewModelCallMutationDeactivateClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: HomeViewModel, 
    private val origin: String, 
    private val idAccount: Long
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // An empty stored token sends the user back to sign-in
            if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
                // Navigation is switched to the main dispatcher, and the return after it means the
                // mutation is never requested while the token is empty.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
            // With checkConnection false the mutation runs without probing the network. With it
            // true and no network access, neither branch runs, so nothing is collected and no
            // handler is called.
            if (!checkConnection) {
                // collectLatest cancels a handler still running for an older emission when the
                // flow emits a new value.
                model.mutationDeactivateClientAutomaticDebitUseCase(
                    model.uiState.email,
                    model.uiState.idBrand.toIntOrNull() ?: 0,
                    model.uiState.validateUserStatus?.infoUser?.idClient?.toLong() ?: 0L,
                    model.uiState.validateUserStatus?.infoCredit?.idLoanClient?.toLong() ?: 0L, 
                    origin,
                    idAccount
                ).collectLatest(HomeViewModelCallMutationDeactivateClientAutomaticDebitUseCaseClosure1x1(model))
            } else if (baseViewModel.connectivity.hasNetworkAccess()) {
                model.mutationDeactivateClientAutomaticDebitUseCase(
                    model.uiState.email,
                    model.uiState.idBrand.toIntOrNull() ?: 0,
                    model.uiState.validateUserStatus?.infoUser?.idClient?.toLong() ?: 0L,
                    model.uiState.validateUserStatus?.infoCredit?.idLoanClient?.toLong() ?: 0L, 
                    origin,
                    idAccount
                ).collectLatest(HomeViewModelCallMutationDeactivateClientAutomaticDebitUseCaseClosure1x1(model))
            }
        }
}
