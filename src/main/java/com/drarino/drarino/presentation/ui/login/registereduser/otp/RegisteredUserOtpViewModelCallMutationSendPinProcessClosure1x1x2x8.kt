/*
 * Zero-argument callback that calls the view model's navigateToSignIn when invoked.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

internal class RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x8(private val model: RegisteredUserOtpViewModel) : () -> Unit {
    override fun invoke() = model.navigateToSignIn()
}
