/*
 * Wraps the view model's decryption success handler as a one-argument callback, so a successful
 * biometric authentication result reaches biometricPromptForDecryptionSuccess as is.
 */
package com.drarino.drarino.presentation.ui.visa.card

import androidx.biometric.BiometricPrompt

internal class VisaCardViewModelOnShowBiometricPromptForDecryptionClosure2x2(private val viewModel: VisaCardViewModel) :
    (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(authenticationResult: BiometricPrompt.AuthenticationResult) {
        viewModel.biometricPromptForDecryptionSuccess(authenticationResult)
    }
}
