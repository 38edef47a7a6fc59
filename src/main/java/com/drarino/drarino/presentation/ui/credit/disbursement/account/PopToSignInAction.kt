/*
 * Sends the user to sign-in by calling popAndNavigateTo with the sign-in route as both arguments.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

class PopToSignInAction(
    private val model: BaseViewModel
) {
    suspend operator fun invoke() {
        model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
