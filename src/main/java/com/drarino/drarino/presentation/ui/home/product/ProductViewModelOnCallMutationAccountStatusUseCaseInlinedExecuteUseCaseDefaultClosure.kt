/*
 * Runs the account status mutation for the product screen, first checking for a stored session
 * token when the base view model observes tokens. Each result the use case flow emits goes to a
 * collector built with the same view model and crypto flag.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class ProductViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProductViewModel,
    private val comingFromCrypto: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            // Without a stored token the session is gone, so go back to sign in
            if (token.isEmpty()) {
                // Navigation changes UI state, so it runs on the main dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        popUpTo = Screen.SignInScreen.route,
                        route = Screen.SignInScreen.route
                    )
                }
                // Returning here skips the request entirely.
                return
            }
        }

        // When checkConnection is false, the request goes out without a network check. When it is
        // true and there is no network, the method ends silently and the loading state is left
        // unchanged.
        if (!checkConnection || baseViewModel.connectivity.hasNetworkAccess()) {
            // A non-numeric idBrand becomes 0, and missing request ids become 0L, so the call
            // always gets values.
            viewModel.mutationAccountStatusUseCase(
                userName = viewModel.userName,
                idBrand = viewModel.uiState.idBrand.toIntOrNull() ?: 0,
                identification = viewModel.identification,
                sPgsOrigen = "PG",
                httpMethod = "S",
                idRequestSysde = viewModel.uiState.userStatus?.infoBankAccount?.infoRequest?.idRequestSysde ?: 0L,
                idRequestGlobal = viewModel.uiState.userStatus?.infoBankAccount?.infoRequest?.idRequestGlobal ?: 0L
            ).collectLatest(
                ProductViewModelOnCallMutationAccountStatusUseCaseClosure1x1(
                    viewModel,
                    comingFromCrypto
                )
            )
        }
    }
}
