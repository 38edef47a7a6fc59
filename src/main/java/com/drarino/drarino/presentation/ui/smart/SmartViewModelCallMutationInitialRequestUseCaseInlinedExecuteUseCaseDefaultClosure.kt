/*
 * Starts the initial request mutation for the smart account flow and passes each emitted result to
 * SmartViewModelCallMutationInitialRequestUseCaseClosure1x1. When shouldObserveToken is set, an
 * empty stored token sends the user to sign-in and stops before any request. If checkConnection is
 * true, the call runs only when there is network access; otherwise it always runs.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SmartViewModelCallMutationInitialRequestUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token preference emits, then reads only that one value.
            val token = baseViewModel.preferences.authToken.first()
            // Without a stored token the user is sent back to sign in.
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here skips the mutation, so nothing is collected for this call.
                return
            }
        }

        if (!checkConnection) {
            // Missing or non-numeric pkUser becomes 0L, so "abc" is sent as 0. A missing idBrand
            // becomes 0 and a missing user an empty string. collectLatest cancels handling of an
            // earlier emission when a newer one arrives.
            viewModel.mutationInitialRequestUseCase.invoke(
                viewModel.accountSmartData?.pkUser?.toLongOrNull() ?: 0L,
                viewModel.accountSmartData?.idBrand ?: 0,
                viewModel.accountSmartData?.user.orEmpty()
            ).collectLatest(SmartViewModelCallMutationInitialRequestUseCaseClosure1x1(viewModel))
        } else if (baseViewModel.connectivity.hasNetworkAccess()) {
            viewModel.mutationInitialRequestUseCase.invoke(
                viewModel.accountSmartData?.pkUser?.toLongOrNull() ?: 0L,
                viewModel.accountSmartData?.idBrand ?: 0,
                viewModel.accountSmartData?.user.orEmpty()
            ).collectLatest(SmartViewModelCallMutationInitialRequestUseCaseClosure1x1(viewModel))
        }
    }
}
