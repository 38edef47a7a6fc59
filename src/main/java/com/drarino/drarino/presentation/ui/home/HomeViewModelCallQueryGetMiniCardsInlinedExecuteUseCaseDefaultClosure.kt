/*
 * Loads the home screen's mini cards as a suspend function over a coroutine scope, with every
 * input captured at construction. It checks the stored auth token when the base view model asks
 * for that, then network access if requested, then collects the query's result flow. Each emission
 * updates the home view model on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.getBoolean
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeViewModelCallQueryGetMiniCardsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
    private val infoCreditStatus: Int,
    private val infoVirtualCardStatus: Int,
    private val infoBankAccountStatus: Int,
    private val infoCryptoStatus: Int,
    private val email: String,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When this flag is false, the token check is skipped and the query runs without it.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            // Without a stored token the user is sent back to sign in
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        route = Screen.SignInScreen.route,
                        popUpTo = Screen.SignInScreen.route
                    )
                }

                // Returning here means the query never starts after the redirect to sign-in.
                return
            }
        }

        // This runs only when checkConnection is true; with no network it returns without an error
        // or a state change.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        val result = homeViewModel.queryMiniCardsUseCase(
            credit = infoCreditStatus.getBoolean(),
            virtualCard = infoVirtualCardStatus.getBoolean(),
            bankAccount = infoBankAccountStatus.getBoolean(),
            cryptoCard = infoCryptoStatus.getBoolean(),
            userEmail = email,
            idBrand = idBrand
        )

        // collectLatest cancels the handling of an emission still running when a newer one
        // arrives.
        result.collectLatest { response ->
            if (response is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val listAdapted = response.data.miniCards.toMutableList()

                    homeViewModel.uiState = homeViewModel.uiState.copy(
                        miniCardsListResult = listAdapted.sortedBy {
                            it.priority
                        }
                    )
                    // This runs after the sorted list is stored in uiState.
                    homeViewModel.validateHideLogin()
                }
            }

            // A 403 failure is not reported
            if (
                response is DrarinoResult.Failure &&
                response.httpError.errorCode != 403
            ) {
                withContext(Dispatchers.Main) {
                    homeViewModel.onFailure(response.httpError)
                }
            }

            // A Loading emission changes only isLoading and leaves the card list as it is.
            if (response is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    homeViewModel.uiState = homeViewModel.uiState.copy(isLoading = true)
                }
            }
        }
    }
}
