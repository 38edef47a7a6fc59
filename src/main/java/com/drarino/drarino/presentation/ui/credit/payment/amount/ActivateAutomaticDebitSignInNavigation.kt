package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

/**
 * Routes the front to [Screen.SignInScreen] when the
 * user has no auth token at execution time.
 * @param model - model that performs the navigation
 */
internal fun activateAutomaticDebitSignInNavigation(model: BaseViewModel) {
    // The sign-in route is passed as both arguments, so the screen replaces itself in the back
    // stack rather than piling up a second copy.
    model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
}
