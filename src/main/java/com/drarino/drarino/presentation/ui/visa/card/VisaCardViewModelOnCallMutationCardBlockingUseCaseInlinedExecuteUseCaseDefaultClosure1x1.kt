/*
 * Suspend function object that, when invoked, uses the given view model to pop the back stack up
 * to the sign-in route and navigate to that route.
 */
package com.drarino.drarino.presentation.ui.visa.card

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class VisaCardViewModelOnCallMutationCardBlockingUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val model: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.popAndNavigateTo(
            popUpTo = Screen.SignInScreen.route,
            route = Screen.SignInScreen.route
        )
    }
}
