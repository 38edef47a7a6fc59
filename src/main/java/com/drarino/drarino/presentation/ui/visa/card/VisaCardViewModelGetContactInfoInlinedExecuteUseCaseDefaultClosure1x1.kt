/*
 * Wraps a BaseViewModel as a suspend (CoroutineScope) -> Unit value whose only action is one
 * navigation call.
 */
package com.drarino.drarino.presentation.ui.visa.card

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

// Sends the user back to the sign-in screen.
class VisaCardViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val popUpToRoute = Screen.SignInScreen.route
            // The sign-in route is passed both as the route to pop up to and as the destination.
            popAndNavigateTo(popUpToRoute, Screen.SignInScreen.route)
        }
    }
}
