/*
 * Runs the request-change-device use case with the view model's email, after an optional
 * stored-token check and an optional network check. Each emitted result goes to a result closure
 * through collectLatest, which cancels a still-running handler call when the next result arrives.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignInOTPViewModelOnCallMutationRequestChangeDeviceInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val signInModel: SignInOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the auth token flow emits, and then reads only that first
            // value.
            val token = baseViewModel.preferences.authToken.first()
            // Without a stored token the user is sent back to sign in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here means the use case is never called on this run.
                return
            }

        }

        if (!checkConnection) {
            signInModel.mutationRequestChangeDeviceUseCase(
                signInModel.email,
            ).collectLatest(SignInOTPViewModelOnCallMutationRequestChangeDeviceClosure1x1(signInModel))
        } else {
            // If there is no network access, nothing is requested and uiState is left as it is, so
            // the screen shows no loading or error state.
            baseViewModel.connectivity.hasNetworkAccess().also { hasInternet ->
                if (hasInternet) {
                    signInModel.mutationRequestChangeDeviceUseCase(
                        signInModel.email,
                    ).collectLatest(SignInOTPViewModelOnCallMutationRequestChangeDeviceClosure1x1(signInModel))
                }
            }
        }
    }
}
