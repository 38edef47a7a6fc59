/*
 * Runs the work behind the continue action: an optional check for a stored auth token, then the
 * micro-deposit verification request, with its results streamed to a handler. When
 * shouldObserveToken is set and the token read from preferences is empty, it goes to the sign-in
 * screen on the main dispatcher and stops. Otherwise it turns off continue and collects the use
 * case flow with the handler for each emitted result. When checkConnection is true, this happens
 * only if a network is reachable.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

internal class VisaVerifyDepositViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value and then stops collecting preferences.
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                // Navigation switches to Dispatchers.Main, and the return below means the request
                // is never made without a token.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // A false checkConnection skips the network check. When it is true and hasNetworkAccess
        // returns false, nothing in uiState changes.
        if (!checkConnection) {
            viewModel.uiState = viewModel.uiState.copy(
                isContinueEnabled = false
            )

            // collectLatest cancels a handler still running for an older emission when a newer
            // result arrives.
            viewModel.mutationMicroDepositVDUseCase(
                viewModel.identification, viewModel.idCard, viewModel.uiState.microDeposit, viewModel.user, viewModel.idBrand
            ).collectLatest(VisaVerifyDepositViewModelOnContinueClickClosure1x1(viewModel))

        } else if (baseViewModel.connectivity.hasNetworkAccess()) {
            viewModel.uiState = viewModel.uiState.copy(
                isContinueEnabled = false
            )

            viewModel.mutationMicroDepositVDUseCase(
                viewModel.identification, viewModel.idCard, viewModel.uiState.microDeposit, viewModel.user, viewModel.idBrand
            ).collectLatest(VisaVerifyDepositViewModelOnContinueClickClosure1x1(viewModel))

        }
    }
}
