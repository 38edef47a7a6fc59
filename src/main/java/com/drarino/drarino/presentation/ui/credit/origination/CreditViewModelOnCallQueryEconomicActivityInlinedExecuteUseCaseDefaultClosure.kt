/*
 * Runs the economic-activity query for the credit view model once the token check passes. The
 * stored auth token is read once, and if it is empty the sign-in screen replaces the navigation
 * stack and the query is skipped. Otherwise each emission of the use case's flow goes to one
 * shared result handler.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CreditViewModelOnCallQueryEconomicActivityInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CreditViewModel,
    private val pkUser: String,
    private val idUserRequest: Int,
    private val user: String,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored auth token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(
                    Screen.SignInScreen.route,
                    Screen.SignInScreen.route
                )
            }
            return
        }
        // When checkConnection is true and there is no network access, nothing is queried and no
        // state changes here.
        if (checkConnection) {
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                // pkUser must be numeric text, since toInt throws on anything else. collectLatest
                // cancels a still-running handler when a newer result arrives.
                viewModel.queryEconomicActivityUseCase.invoke(
                    pkUser.toInt(),
                    idUserRequest,
                    user,
                    idBrand
                ).collectLatest(CreditViewModelOnCallQueryEconomicActivityClosure1x1(viewModel))
            }
        } else {
            viewModel.queryEconomicActivityUseCase.invoke(pkUser.toInt(), idUserRequest, user, idBrand)
                .collectLatest(CreditViewModelOnCallQueryEconomicActivityClosure1x1(viewModel))
        }
    }
}
