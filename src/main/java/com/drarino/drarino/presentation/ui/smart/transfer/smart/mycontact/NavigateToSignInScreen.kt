/*
 * Sends the user to the sign-in screen through the view model, passing the sign-in route as both
 * the pop target and the destination.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

class NavigateToSignInScreen constructor(
    private val model: BaseViewModel,
) {
    operator fun invoke() {
        model.popAndNavigateTo(
            popUpTo = Screen.SignInScreen.route,
            route = Screen.SignInScreen.route
        )
    }
}
