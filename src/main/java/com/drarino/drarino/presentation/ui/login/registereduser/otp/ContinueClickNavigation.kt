/*
 * Sends the user to the sign-in screen through popAndNavigateTo, passing the sign-in route as both
 * arguments.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

class ContinueClickNavigation(private val model: BaseViewModel) {
    operator fun invoke() {
        model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
