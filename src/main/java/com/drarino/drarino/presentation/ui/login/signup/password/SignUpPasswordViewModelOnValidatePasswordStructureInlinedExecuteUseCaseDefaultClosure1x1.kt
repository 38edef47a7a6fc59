/*
 * A suspend function object that only sends the user to the sign-in screen through the base view
 * model's popAndNavigateTo, passing the sign-in route as both arguments.
 */
package com.drarino.drarino.presentation.ui.login.signup.password

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SignUpPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke( scope: CoroutineScope ){
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }

}
