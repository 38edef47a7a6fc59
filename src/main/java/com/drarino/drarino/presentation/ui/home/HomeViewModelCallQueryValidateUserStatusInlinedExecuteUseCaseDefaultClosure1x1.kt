/*
 * Suspending block whose only action is calling popAndNavigateTo with the sign-in screen route for
 * both arguments; the coroutine scope it receives is ignored.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallQueryValidateUserStatusInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
