/*
 * Ignores the coroutine scope it is given and calls popAndNavigateTo, passing the sign-in route as
 * both the pop target and the destination.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class HomeViewModelOnCallGetClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(
            popUpTo = Screen.SignInScreen.route,
            route = Screen.SignInScreen.route
        )
    }
}
