package com.drarino.drarino.presentation.ui.credit.movements

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the user to sign in, popping back to that route, when no session token is stored.
 */
class CreditMovementsViewModelLoadFloatingMovementsInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The route and the pop-up target are both sign-in, so a sign-in entry already on the back
        // stack is replaced rather than stacked.
        viewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
