/*
 * Sends the PIN request for OTP validation and forwards each result to the screen's event stream.
 * When the base view model observes a token, it first reads the stored auth token once. If the
 * token is empty, it sends the user back to sign-in on the main dispatcher and stops. Next it
 * clears showError, and when checkConnection is true and the device is offline it returns
 * silently. Finally it collects the use case flow and re-emits every result to
 * onCallMutationSendPinProcessEvent.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class ValidateOTPViewModelCallMutationSendPinProcessInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ValidateOTPViewModel,
    private val identification: String,
    private val firstName: String,
    private val email: String,
    private val cellphone: String,
    private val sendMethod: String,
    private val pkUser: String,
    private val idBrand: Int,
    private val user: String,
    private val flowOrigin: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() takes only the current stored value and stops collecting, so a token that
            // changes later has no effect on this run.
            val token = baseViewModel
                .preferences
                .authToken
                .first()

            // No session token: send the user back to sign-in
            if (token.isEmpty()) {
                // Navigation runs on the main dispatcher, since this closure may execute on a
                // background dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // With checkConnection false the request is sent whatever the network state is.
        if (!checkConnection)
            viewModel.uiState = viewModel.uiState.copy(showError = false)
        else {
            // If the device is offline, the method returns before touching uiState or the use
            // case, so showError keeps its previous value and no event is emitted.
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                viewModel.uiState = viewModel.uiState.copy(showError = false)
            } else return
        }

        // Spaces are stripped from the phone number, so "300 123 4567" is sent as "3001234567";
        // collectLatest cancels a pending emit when a newer result arrives.
        viewModel
            .mutationSendPinProcessUseCase(
                identification = identification,
                firstName = firstName,
                email = email,
                cellPhone = cellphone.replace(" ", ""),
                sendMethod = sendMethod,
                pkUser = pkUser,
                idBrand = idBrand,
                user = user,
                flowOrigin = flowOrigin
            ).collectLatest { result ->
                viewModel
                    .onCallMutationSendPinProcessEvent
                    .emit(result)
            }
    }
}
