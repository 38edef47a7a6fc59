/*
 * Zero-argument callback that calls the view model's navigateToOtpOptions when invoked.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

internal class RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x4(private val model: RegisteredUserOtpViewModel) : () -> Unit {
    override fun invoke() = model.navigateToOtpOptions()
}
