/*
 * Sends the user to sign-in by passing the sign-in route to popAndNavigateTo as both the
 * destination and the route to pop to.
 */
package com.drarino.drarino.presentation.ui.credit.payment.schedule.account

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/**
 * Without a stored auth token the user goes back to sign-in.
 */
class PaymentScheduleAccountViewModelOnCallQueryGetClientBankAccountUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * It implements a suspend function of CoroutineScope, so it can be passed where a coroutine
     * block is expected, but the scope argument is never read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
