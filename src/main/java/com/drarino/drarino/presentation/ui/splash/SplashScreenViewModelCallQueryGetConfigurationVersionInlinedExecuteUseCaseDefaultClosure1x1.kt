package com.drarino.drarino.presentation.ui.splash

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/** Without a stored token the splash goes back to sign in. */
class SplashScreenViewModelCallQueryGetConfigurationVersionInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Sign in is both the destination and the route given to pop.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
