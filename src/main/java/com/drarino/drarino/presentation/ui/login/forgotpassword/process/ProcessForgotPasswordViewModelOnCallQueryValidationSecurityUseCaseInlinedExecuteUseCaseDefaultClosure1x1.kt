/*
 * Wraps a BaseViewModel in a suspend closure that, when invoked, navigates to the sign-in route,
 * passing that same route as both arguments to popAndNavigateTo.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.process

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/**
 * Navigates to the Sign In screen.
 */
class ProcessForgotPasswordViewModelOnCallQueryValidationSecurityUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route
        )
    }
}
