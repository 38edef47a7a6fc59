/*
 * Runs as a suspend block: if the base view model observes tokens, an empty stored token sends the
 * user to the sign-in screen and stops. Otherwise it can require network access, then reads
 * identifiers from the home UI state and collects the flow from the deactivate use case.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
    private val idCard: Int?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the preferences flow emits once and uses only that first
            // value.
            val currentToken = baseViewModel.preferences.authToken.first()
            // Without a stored token the user is sent back to sign in
            if (currentToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route,
                    )
                }
                return
            }
        }
        // With checkConnection false the connectivity test is skipped; with it true and no
        // network, the use case is never called.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }
        val currentMail = homeViewModel.uiState.email
        // Missing or unparsable ids fall back to zero, so an idBrand of "12a" gives 0.
        val idBrand = homeViewModel.uiState.idBrand.toIntOrNull() ?: 0
        val idClient = homeViewModel.uiState.validateUserStatus?.infoUser?.idClient?.toLong() ?: 0L
        val idLoanClient = homeViewModel.uiState.validateUserStatus?.infoCredit?.idLoanClient?.toLong() ?: 0L
        val idCardLong = idCard?.toLong() ?: 0L
        // collectLatest cancels the handling of an earlier emission when a newer one arrives, and
        // suspends until the flow completes.
        homeViewModel.mutationDeactivateCardAutomaticDebitUseCase(
            currentMail, idBrand, idClient, idLoanClient, idCardLong,
        ).collectLatest(
            HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseClosure1x1(homeViewModel),
        )
    }
}
