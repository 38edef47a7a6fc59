/*
 * Fetches the crypto account balance once within a coroutine scope. It first checks the stored
 * auth token and, when asked, network access. It then reads the customer's email, identification
 * and id schema from preferences and passes each emitted result to
 * HomeViewModelCallGetBalanceCryptoClosure1x1.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeViewModelCallGetBalanceCryptoInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            // An empty token stops the fetch and pops back to the sign-in route on the main
            // dispatcher.
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // If checkConnection is false, the fetch goes ahead even when offline. Otherwise, having
        // no network ends the call without changing any state.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        val customerEmail = homeViewModel.dataStorePreferences.userEmail.first()
        val customerIdentification = homeViewModel.dataStorePreferences.identification.first()
        val customerIdSchema = homeViewModel.dataStorePreferences.idBrand.first().toInt()
        // Falls back to status 1 when no crypto info is known yet
        val operationType = homeViewModel.uiState.validateUserStatus?.infoCrypto?.status ?: 1

        // collectLatest cancels handling of an older emission once a newer one arrives, so only
        // the latest emission is fully handled.
        homeViewModel.getBalanceCryptoAccountUseCase(customerEmail, customerIdSchema, customerIdentification, operationType)
            .collectLatest(HomeViewModelCallGetBalanceCryptoClosure1x1(homeViewModel))
    }
}
