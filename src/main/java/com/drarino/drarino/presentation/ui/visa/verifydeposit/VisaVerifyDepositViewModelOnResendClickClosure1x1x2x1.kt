/*
 * A no-argument callback that forwards to the view model's onContactClick when invoked.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

internal class VisaVerifyDepositViewModelOnResendClickClosure1x1x2x1(private val viewModel: VisaVerifyDepositViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onContactClick()
    }
}
