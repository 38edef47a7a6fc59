/*
 * Fetches balance-card information for the product screen. When the base view model observes
 * tokens, it first requires a stored auth token and sends the user to sign-in if that token is
 * empty. It can then stop silently when there is no network. Finally it builds the request from
 * the product view model's email, identification and UI state, and passes each emitted result to a
 * collector that holds the loading callback.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class ProductViewModelOnCallQueryBalanceCardInformationInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val productViewModel: ProductViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token preference flow emits its first value.
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        // When checkConnection is false the request is sent even offline, and an offline early
        // return never changes the loading flag.
        if (checkConnection && baseViewModel.connectivity.hasNetworkAccess().not()) return
        val email: String = productViewModel.email
        val identification: String = productViewModel.identification
        val uiState: ProductViewModel.UIState = productViewModel.uiState
        // A non-numeric brand id such as "abc" becomes 0, and a missing user status, user info or
        // credit also makes its id 0.
        val brandId: Int = uiState.idBrand.toIntOrNull() ?: 0
        val userStatus = productViewModel.uiState.userStatus
        val idClient: Int = userStatus?.infoUser?.idClient ?: 0
        val idLoanClient: Int = userStatus?.infoCredit?.idLoanClient ?: 0
        // With collectLatest, a new emission cancels the collector still handling the previous
        // one.
        productViewModel.balanceCardInformationUseCase(
            email,
            identification,
            brandId,
            idClient,
            idLoanClient,
            1
        ).collectLatest(
            ProductViewModelOnCallQueryBalanceCardInformationClosure1x1(productViewModel, onLoadingValueChange)
        )
    }
}
