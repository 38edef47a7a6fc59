/*
 * Resends the micro-deposit after two gates. When shouldObserveToken is true and the stored auth
 * token is empty, it navigates to sign in on the main dispatcher and stops. When checkConnection
 * is true and there is no network access, it returns without a request. Otherwise it sets
 * isLoading to false and collects the resend use case, passing results to
 * VisaVerifyDepositViewModelOnResendClickClosure1x1.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class VisaVerifyDepositViewModelOnResendClickInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored token the session is gone: go back to sign in
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) { baseViewModel.popAndNavigateToSignIn() }
            return
        }
        if (!checkConnection) {
            viewModel.uiState = viewModel.uiState.copy(isLoading = false)
            // collectLatest cancels a handler that is still running when the next result arrives,
            // so only the newest result is sure to finish.
            viewModel.mutationResendMicroDepositVDUseCase(
                viewModel.identification,
                viewModel.idCard,
                viewModel.user,
                viewModel.idBrand
            )
                .collectLatest(VisaVerifyDepositViewModelOnResendClickClosure1x1(viewModel))
        } else {
            // This offline return leaves uiState untouched.
            if (!baseViewModel.connectivity.hasNetworkAccess()) {
                return
            }

            viewModel.uiState = viewModel.uiState.copy(isLoading = false)
            viewModel.mutationResendMicroDepositVDUseCase(
                viewModel.identification,
                viewModel.idCard,
                viewModel.user,
                viewModel.idBrand
            )
                .collectLatest(VisaVerifyDepositViewModelOnResendClickClosure1x1(viewModel))
        }
    }
}
