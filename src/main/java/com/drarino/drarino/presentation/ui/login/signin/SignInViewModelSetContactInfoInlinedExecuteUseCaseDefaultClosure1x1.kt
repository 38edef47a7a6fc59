/*
 * Pops to and navigates to the sign-in route, passing it as both arguments to the base view model;
 * the coroutine scope is unused.
 */
package com.drarino.drarino.presentation.ui.login.signin

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SignInViewModelSetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
