/*
 * When invoked, it ignores the given coroutine scope and calls popAndNavigateTo on the model,
 * passing the sign-in route as both arguments.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelGetDivisionOneInlinedExecuteUseCaseDefaultClosure1x1(
    private val model: BaseViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route,
        )
    }
}
