/*
 * Switches loading on by calling onLoadingValueChange with true each time the block runs; the
 * scope is not used.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import kotlinx.coroutines.CoroutineScope

class SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingValueChange(true)
    }
}
