/*
 * Sends the user to the sign-in route, passing that route as both arguments to popAndNavigateTo.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

fun popToSignIn(model: BaseViewModel) =
    model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
