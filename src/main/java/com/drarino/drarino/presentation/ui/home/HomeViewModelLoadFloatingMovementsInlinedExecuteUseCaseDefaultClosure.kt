/*
 * Loads the client's pending floating movements for the home screen. It first applies the same
 * gates as the contact fetch, and when token observation is on and the stored token is empty, it
 * sends the user back to sign-in. Each result is handed to a 1x1 collector built with the view
 * model.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Ejecuta la lógica de cargar movimientos flotantes
 */
class HomeViewModelLoadFloatingMovementsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: HomeViewModel,
    private val idBrand: Int,
    private val idLoanClient: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                // Returning right after navigation keeps the query from running without a token.
                return
            }
        }
        // The connectivity check runs only when requested. Without access the method returns
        // quietly.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        // With no validated status or user info, the client id becomes 0 and the query is still
        // sent.
        val clientId = model.uiState.validateUserStatus?.infoUser?.idClient ?: 0
        // The status filter is the fixed "PENDIENTE" literal. Brand and loan client ids come from
        // the constructor, and the email is read from uiState at call time.
        val request = model.queryGetFloatingMovementsUseCase.invoke(
            clientId,
            model.uiState.email,
            idBrand,
            idLoanClient,
            "PENDIENTE"
        )
        // collectLatest cancels the collector's work on one result when a newer one arrives.
        request.collectLatest(HomeViewModelLoadFloatingMovementsClosure1x1(model))
    }
}
