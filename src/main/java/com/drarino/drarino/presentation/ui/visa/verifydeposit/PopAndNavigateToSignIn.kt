/*
 * Calls popAndNavigateTo on any BaseViewModel, passing the sign-in route as both arguments.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

fun BaseViewModel.popAndNavigateToSignIn() {
    popAndNavigateTo(
        Screen.SignInScreen.route,
        Screen.SignInScreen.route
    )
}
