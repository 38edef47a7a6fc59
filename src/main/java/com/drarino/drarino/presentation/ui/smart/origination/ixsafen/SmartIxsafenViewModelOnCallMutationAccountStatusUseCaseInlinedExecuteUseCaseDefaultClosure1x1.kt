/*
 * Use-case body that, whenever it runs, calls popAndNavigateTo with the sign-in route as both
 * arguments, sending the user to the sign-in screen.
 */
package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope

class SmartIxsafenViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
