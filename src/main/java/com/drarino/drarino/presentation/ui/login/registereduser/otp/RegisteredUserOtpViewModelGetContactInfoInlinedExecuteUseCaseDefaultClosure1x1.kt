/*
 * When invoked inside a coroutine, navigates the given view model to the sign-in screen, popping
 * the back stack up to that same route.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class RegisteredUserOtpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(private val model: BaseViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.popAndNavigateTo(route = Screen.SignInScreen.route, popUpTo = Screen.SignInScreen.route)
    }

}
