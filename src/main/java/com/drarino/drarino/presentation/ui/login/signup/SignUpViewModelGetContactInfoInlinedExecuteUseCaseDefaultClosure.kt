/*
 * Loads the country contact info for the sign-up user's email and the given brand, behind an
 * optional token check and an optional network check. If the base view model observes the token
 * and the stored auth token is empty, it goes to the sign-in screen on the main dispatcher and
 * stops. Otherwise it collects the contact query flow into a
 * SignUpViewModelGetContactInfoClosure1x1 handler. It does so right away when checkConnection is
 * false, and only with network access when checkConnection is true.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SignUpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpViewModel,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without an auth token the user is sent back to sign-in.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        if (!checkConnection) {
            // A null user or email is sent as an empty string.
            viewModel.queryCountryContactUseCase.invoke(viewModel.userData?.email ?: "", idBrand).collectLatest(
                SignUpViewModelGetContactInfoClosure1x1(
                    viewModel
                )
            )
            return
        }

        if (baseViewModel.connectivity.hasNetworkAccess()) {
            viewModel.queryCountryContactUseCase.invoke(viewModel.userData?.email ?: "", idBrand)
                .collectLatest(
                    SignUpViewModelGetContactInfoClosure1x1(
                        viewModel
                    )
                )
        } else {
            // With no network access nothing is queried and no result reaches the handler.
            return
        }
    }
}
