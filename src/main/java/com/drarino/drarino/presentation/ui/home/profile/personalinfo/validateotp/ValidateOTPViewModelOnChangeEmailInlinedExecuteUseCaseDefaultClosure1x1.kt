/*
 * A suspend callback that sends the user back to sign-in, passing the sign-in route as both
 * arguments to popAndNavigateTo and ignoring the scope it receives.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelOnChangeEmailInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
