/*
 * Returns the user to sign-in: run as a suspend lambda, it calls popAndNavigateTo with the sign-in
 * route as both the route to pop to and the destination.
 */
package com.drarino.drarino.presentation.ui.visa.card

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class VisaCardViewModelOnCallMutationCardUnblockingUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(baseViewModel) {
            popAndNavigateTo(
                popUpTo = Screen.SignInScreen.route,
                route = Screen.SignInScreen.route
            )
        }
    }
}
