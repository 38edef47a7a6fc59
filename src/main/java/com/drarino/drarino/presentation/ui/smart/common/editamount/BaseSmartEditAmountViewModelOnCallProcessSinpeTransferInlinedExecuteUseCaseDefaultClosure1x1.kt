/*
 * Pops and navigates to the sign-in screen by passing the sign-in route as both arguments of
 * popAndNavigateTo. The coroutine scope passed to invoke is not used.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInlinedExecuteUseCaseDefaultClosure1x1(
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popAndNavigateTo(
            Screen.SignInScreen.route,
            Screen.SignInScreen.route,
        )
    }
}
