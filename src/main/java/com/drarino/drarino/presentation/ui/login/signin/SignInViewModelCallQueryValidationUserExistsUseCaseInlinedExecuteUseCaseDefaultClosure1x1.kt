/*
 * Suspend function object that, when invoked, makes the given view model navigate to the sign-in
 * route.
 */
package com.drarino.drarino.presentation.ui.login.signin

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/**
 * Returns to the sign-in screen, replacing the current one.
 */
class SignInViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val model: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sign-in route is passed as both arguments.
        model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
