/*
 * Navigates to the sign-in screen, passing its route as both popAndNavigateTo arguments.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

internal fun BaseViewModel.navigateToSignInAfterCryptoMovements() {
    popAndNavigateTo(
        Screen.SignInScreen.route,
        Screen.SignInScreen.route,
    )
}
