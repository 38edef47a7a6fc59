/*
 * Runs as a suspend block over a coroutine scope and asks the base view model to navigate to the
 * sign-in route. It passes that same route as the popUpTo target.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

// Sends the user back to the sign-in screen.
class HomeViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(
            route = Screen.SignInScreen.route,
            popUpTo = Screen.SignInScreen.route
        )
    }
}
