/*
 * Runs the save credit operation use case after two guards. An empty stored auth token, checked
 * only when the base view model observes the token, sends the user to sign in. When
 * checkConnection is set, lack of network access ends the call. Otherwise the view model's
 * identifiers are turned into numbers and the resulting flow is handed to a closure that also
 * receives the crosseling flag.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CreditViewModelOnCallSaveCreditOperationInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CreditViewModel,
    private val isCrosseling: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without an auth token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }

        // Offline, nothing navigates or reports here; the use case is simply never called.
        if (checkConnection && baseViewModel.connectivity.hasNetworkAccess().not()) {
            return
        }
        // collectLatest cancels the handler still running for an older emission when a newer one
        // arrives.
        viewModel.mutationSaveCreditOperationUseCase(
            viewModel.idUserRequest.toLong(),
            viewModel.pkUser.toLong(),
            viewModel.email,
            viewModel.idBrand.toInt()
        ).collectLatest(CreditViewModelOnCallSaveCreditOperationClosure1x1(viewModel, isCrosseling))
    }
}
