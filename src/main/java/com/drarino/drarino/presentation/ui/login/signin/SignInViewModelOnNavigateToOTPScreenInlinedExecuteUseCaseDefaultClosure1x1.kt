/*
 * Invoked as a coroutine block, it calls the base view model's popAndNavigateTo with the sign-in
 * screen route as both arguments, so the target is the sign-in screen and not an OTP screen.
 */
package com.drarino.drarino.presentation.ui.login.signin

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SignInViewModelOnNavigateToOTPScreenInlinedExecuteUseCaseDefaultClosure1x1(
    private val model: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route
        )
    }
}
