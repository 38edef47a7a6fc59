package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * ChangeEmailViewModelOnContinueButtonClickedInlinedExecuteUseCaseDefaultClosure class.
 *
 * This class represents the checks performed on the ChangeEmailViewModel class before executing
 * the Use Case.
 */
class ChangeEmailViewModelOnContinueButtonClickedInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ChangeEmailViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Checks the auth token and the connection, then validates the new email.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // The token is checked first so that a signed-out session never reaches the use case and
        // is sent to sign-in instead.
        if (model.shouldObserveToken) {
            // first() reads the current token once and stops collecting; later token changes are
            // not observed here.
            model.preferences.authToken.first().let { token ->
                if (token.isEmpty()) {
                    // Navigation is switched to the main dispatcher because this closure may be
                    // running on another one.
                    withContext(Dispatchers.Main) {
                        model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                    }

                    return
                }
            }
        }

        if (checkConnection) {
            if (model.connectivity.hasNetworkAccess()) {
                // Do nothing
            } else {
                // Without network access the click is dropped silently: no loading state and no
                // error are shown.
                return
            }
        }

        // Query whether a user with the new email already exists.
        val response = viewModel.queryValidateUserExistsUseCase.invoke(
            email = viewModel.uiState.newEmail.orEmpty(),
            deviceId = viewModel.deviceId
        )

        // Collect the validation result.
        response.collectLatest(
            ChangeEmailViewModelOnContinueButtonClickedClosure1x1(viewModel)
        )
    }
}
