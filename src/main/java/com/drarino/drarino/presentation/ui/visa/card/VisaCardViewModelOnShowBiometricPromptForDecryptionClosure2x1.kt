/*
 * Wraps the view model's biometricPromptError as a two-argument callback, passing the error code
 * and message through unchanged.
 */
package com.drarino.drarino.presentation.ui.visa.card

internal class VisaCardViewModelOnShowBiometricPromptForDecryptionClosure2x1(private val viewModel: VisaCardViewModel) :
    (Int, CharSequence) -> Unit {
    override fun invoke(errorCode: Int, errString: CharSequence) {
        viewModel.biometricPromptError(errorCode, errString)
    }
}
