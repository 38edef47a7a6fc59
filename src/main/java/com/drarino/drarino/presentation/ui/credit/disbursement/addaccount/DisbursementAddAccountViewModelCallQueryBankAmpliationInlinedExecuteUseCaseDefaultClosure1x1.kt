/*
 * Sends the user to the sign-in route through the base view model when invoked; the scope argument
 * is not used.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.addaccount

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class DisbursementAddAccountViewModelCallQueryBankAmpliationInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The sign-in route is given as both arguments.
        viewModel.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route
        )
    }
}
