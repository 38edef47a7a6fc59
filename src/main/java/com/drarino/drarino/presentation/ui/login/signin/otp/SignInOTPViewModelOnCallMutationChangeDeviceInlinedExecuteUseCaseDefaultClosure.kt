/*
 * Runs the change-device request as a suspend block that takes a coroutine scope. It first checks
 * the stored auth token, then decides whether to send the request based on checkConnection and
 * network access. The request calls the view model's mutationChangeDeviceUseCase with the email
 * and the typed OTP, and each emitted result goes to
 * SignInOTPViewModelOnCallMutationChangeDeviceClosure1x1 together with onSuccess.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignInOTPViewModelOnCallMutationChangeDeviceInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignInOTPViewModel,
    private val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored token the user is sent back to the sign-in screen
        if(baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()){
            // Navigation runs on the main dispatcher, and the return after it means no request is
            // sent.
            withContext(Dispatchers.Main){
                baseViewModel.popAndNavigateTo(
                    Screen.SignInScreen.route,
                    Screen.SignInScreen.route
                )
            }
            return
        }

        // When checkConnection is false, the request goes out without looking at connectivity.
        if(!checkConnection){
            // collectLatest cancels a handler that is still running when a newer result is
            // emitted, so only the latest emission is handled to the end.
            viewModel.mutationChangeDeviceUseCase(
                viewModel.email,
                viewModel.uiState.otp
            ).collectLatest(
                SignInOTPViewModelOnCallMutationChangeDeviceClosure1x1(viewModel, onSuccess)
            )
        }else{
            // Without network access nothing is sent and uiState is left unchanged.
            if(baseViewModel.connectivity.hasNetworkAccess()){
                viewModel.mutationChangeDeviceUseCase(
                    viewModel.email,
                    viewModel.uiState.otp
                ).collectLatest(
                    SignInOTPViewModelOnCallMutationChangeDeviceClosure1x1(viewModel, onSuccess)
                )
            }
        }
    }

}
