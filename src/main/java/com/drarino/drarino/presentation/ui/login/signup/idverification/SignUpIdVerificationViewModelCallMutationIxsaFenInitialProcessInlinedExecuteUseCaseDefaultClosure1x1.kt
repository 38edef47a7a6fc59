package com.drarino.drarino.presentation.ui.login.signup.idverification

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/** Sends the user back to sign in, that route being both the destination and the pop target. */
class SignUpIdVerificationViewModelCallMutationIxsaFenInitialProcessInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * [scope] is unused. It exists only so the class fits the suspend (CoroutineScope) -> Unit
     * type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
