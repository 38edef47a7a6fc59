/*
 * Sends the user to the sign-in screen, passing its route as both arguments to popAndNavigateTo
 * and ignoring the given scope; unlike the account-type loader, it does not switch dispatchers
 * itself.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SmartAddAccountViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure1x1(
    private val model: BaseViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route,
        )
    }
}
