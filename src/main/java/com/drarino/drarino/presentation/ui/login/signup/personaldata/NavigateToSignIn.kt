/*
 * Sends the user to the sign-in screen, passing its route as both arguments of popAndNavigateTo.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

fun BaseViewModel.navigateToSignIn() {
    popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
}
