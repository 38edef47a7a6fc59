/*
 * Suspend function object that, when invoked, sends the given view model to the sign-in screen.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class ProductViewModelOnCreateDrarinoVisaInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Same call as navigateToSignInAfterCryptoMovements, with the sign-in route given twice.
        viewModel.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route
        )
    }
}
