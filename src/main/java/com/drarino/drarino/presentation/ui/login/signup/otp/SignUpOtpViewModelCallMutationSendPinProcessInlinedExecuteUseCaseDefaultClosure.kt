/*
 * Runs the send-PIN request as a suspend function of a coroutine scope. It may first check the
 * stored auth token, then calls the view model's send-PIN use case with the captured sign-up
 * fields and re-emits each result on the view model's event flow. When checkConnection is true,
 * the request runs only if network access is reported.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignUpOtpViewModelCallMutationSendPinProcessInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpOtpViewModel,
    private val identification: String,
    private val firstName: String,
    private val email: String,
    private val cellphone: String,
    private val sendMethod: String,
    private val pkUser: String,
    private val idBrand: Int,
    private val user: String,
    private val flowOrigin: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is read only when the base view model asks for it; first() suspends until the
        // preferences flow yields a value.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            // Without a token the session is gone, so return to sign-in
            if (token.isEmpty()) {
                // Navigation runs on the main dispatcher, with the sign-in route given as both
                // arguments.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        if (!checkConnection) {
            viewModel.uiState = viewModel.uiState.copy(isLoading = false)
            viewModel.mutationSendPinProcessUseCase(
                identification, firstName, email, cellphone, sendMethod, pkUser, idBrand, user, flowOrigin
            ).collectLatest { viewModel.onCallMutationSendPinProcessEvent.emit(it) }
            return
        }

        // With no network access the method returns silently.
        if (!baseViewModel.connectivity.hasNetworkAccess()) return
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
        viewModel.mutationSendPinProcessUseCase(
            identification, firstName, email, cellphone, sendMethod, pkUser, idBrand, user, flowOrigin
        ).collectLatest { viewModel.onCallMutationSendPinProcessEvent.emit(it) }
    }
}
