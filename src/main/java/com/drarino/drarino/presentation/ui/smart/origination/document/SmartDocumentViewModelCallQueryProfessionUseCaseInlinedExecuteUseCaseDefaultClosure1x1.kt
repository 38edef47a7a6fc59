/*
 * Sends the user to the sign-in screen by calling popAndNavigateTo on the given view model with
 * Screen.SignInScreen.route as both arguments; the received scope is ignored.
 */
package com.drarino.drarino.presentation.ui.smart.origination.document

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SmartDocumentViewModelCallQueryProfessionUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val model: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        model.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route
        )
    }
}
