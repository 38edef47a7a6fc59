/*
 * A suspending closure that runs the user validation use case for the sign-up personal data form
 * and re-emits each result on the view model's validation event. If token observation is on and
 * the stored token is empty, it sends the user back to sign-in and stops. When checkConnection is
 * true, it sends the request only if network access is available. When checkConnection is false,
 * it calls the use case without checking the network.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

@Suppress("LongParameterList")
class SignUpPersonalDataViewModelOnCallMutationUserValidationUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpPersonalDataViewModel,
    private val email: String,
    private val nextStep: String,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads the current token once rather than observing later changes.
            val authToken = baseViewModel.preferences.authToken.first()
            // Without a stored token the user has to sign in again
            if (authToken.isEmpty()) {
                // Navigation runs on the main dispatcher, and the following return ensures no
                // validation request is sent.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // With checkConnection false, connectivity is never consulted, so the request is attempted
        // even offline.
        if (!checkConnection) {
            viewModel.mutationUserValidationUseCase.invoke(
                email,
                nextStep,
                idBrand,
                viewModel.uiState.identificationIdSelected,
                viewModel.uiState.personalDocumentValue,
                viewModel.uiState.firstNameValue,
                viewModel.uiState.secondNameValue,
                viewModel.uiState.firstLastNameValue,
                viewModel.uiState.secondLastNameValue,
                viewModel.deviceId
            ).collectLatest {
                // collectLatest cancels an emit still in progress when the use case produces a
                // newer result.
                viewModel.onUserDataValidationEvent.emit(it)
            }
        } else if (!baseViewModel.connectivity.hasNetworkAccess()) {
            // Offline with the check enabled, nothing is emitted, so the caller gets no validation
            // event at all.
            return
        } else {
            // The form fields are read from uiState at call time, so edits made after this point
            // are not included.
            viewModel.mutationUserValidationUseCase.invoke(
                email,
                nextStep,
                idBrand,
                viewModel.uiState.identificationIdSelected,
                viewModel.uiState.personalDocumentValue,
                viewModel.uiState.firstNameValue,
                viewModel.uiState.secondNameValue,
                viewModel.uiState.firstLastNameValue,
                viewModel.uiState.secondLastNameValue,
                viewModel.deviceId
            ).collectLatest {
                viewModel.onUserDataValidationEvent.emit(it)
            }
        }
    }
}
