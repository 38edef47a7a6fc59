/*
 * A suspend function object over a CoroutineScope. When invoked, it ignores the scope and asks the
 * given view model to pop and navigate to the sign-in route, passing that route as both arguments.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/** Without a stored token the flow goes back to sign in. */
class RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
