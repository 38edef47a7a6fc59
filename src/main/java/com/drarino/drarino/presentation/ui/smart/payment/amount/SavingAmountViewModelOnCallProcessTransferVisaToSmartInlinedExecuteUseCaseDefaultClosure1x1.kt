/*
 * A suspend function object that, when invoked, ignores its scope and calls popAndNavigateTo on
 * the given view model, with the sign-in route as both arguments.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope

/** Without a stored session the user goes back to sign in. */
class SavingAmountViewModelOnCallProcessTransferVisaToSmartInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route,
        )
    }
}
