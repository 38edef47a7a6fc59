/*
 * Suspend function object that, when invoked, calls popAndNavigateTo with the sign-in route as
 * both arguments. The scope argument is not used.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SignUpOtpViewModelOnNextActionClickInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
