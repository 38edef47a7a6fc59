/*
 * Sends the save-only password validation request and hands its result flow to the Closure1x1
 * collector. When token observing is on and the stored auth token is empty, it navigates to
 * sign-in on the main thread and stops. When checkConnection is false, the request goes out
 * straight away. Otherwise it goes out only if the connectivity check reports network access.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import com.drarino.drarino.presentation.util.catalog.ValidationSecurityPassword
import com.drarino.drarino.presentation.util.encryptPassword
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RegisteredUserPasswordViewModelCallQuerySavePasswordInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: RegisteredUserPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Without a stored auth token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            // Navigation is switched to Dispatchers.Main because this suspend function may be
            // running on another dispatcher.
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(
                    Screen.SignInScreen.route,
                    Screen.SignInScreen.route
                )
            }
            return
        }

        if (!checkConnection) {
            // Passes pkUser and email from userData, or empty strings when userData or a field is
            // null, then the encrypted password from uiState, idBrand and the OnlySave action.
            viewModel.queryValidationSecurityUseCase.invoke(
                viewModel.userData?.pkUser.orEmpty(),
                encryptPassword(viewModel.uiState.password),
                viewModel.userData?.email.orEmpty(),
                viewModel.idBrand,
                ValidationSecurityPassword.OnlySave.actionSecurity
            ).collectLatest(
                RegisteredUserPasswordViewModelCallQuerySavePasswordClosure1x1(viewModel)
            )
            return
        }

        // Without network it returns silently, leaving uiState unchanged and showing no dialog.
        if (!baseViewModel.connectivity.hasNetworkAccess()) return

        viewModel.queryValidationSecurityUseCase.invoke(
            viewModel.userData?.pkUser.orEmpty(),
            encryptPassword(viewModel.uiState.password),
            viewModel.userData?.email.orEmpty(),
            viewModel.idBrand,
            ValidationSecurityPassword.OnlySave.actionSecurity
        ).collectLatest(
            RegisteredUserPasswordViewModelCallQuerySavePasswordClosure1x1(viewModel)
        )
    }
}
