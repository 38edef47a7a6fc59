/*
 * Sends the user back to the sign-in screen, passing its route both as the screen to pop to and as
 * the destination; the given scope is not used.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class HomeViewModelOnGetCreditMovementsInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route
        )
    }
}
