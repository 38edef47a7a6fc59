/*
 * Sends the user back to the sign-in screen and ignores the scope it receives; the sign-in route
 * is both the destination and the pop target.
 */
package com.drarino.drarino.presentation.ui.smart.origination.document

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SmartDocumentViewModelCallQueryNationalitiesUseCaseInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
