/*
 * Shows the biometric prompt for decryption by passing the view model's prompt texts and two
 * result closures to its biometric helper. The initialization vector is read from the
 * AtomicReference only when the closure runs, so a value stored after construction but before
 * invocation is the one used. A null vector is passed on unchanged.
 */
package com.drarino.drarino.presentation.ui.visa.card

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the biometric prompt used to decrypt data with the given initialization vector.
 */
class VisaCardViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure1x1(
    private val viewModel: VisaCardViewModel,
    private val initializationVector: AtomicReference<ByteArray?>,
    private val fragmentActivity: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.biometricHelper.showBiometricPrompt(
            title = viewModel.biometricPromptTitle,
            description = viewModel.biometricPromptDescription,
            cancel = viewModel.biometricPromptNegative,
            activity = fragmentActivity,
            successHandler = VisaCardViewModelOnShowBiometricPromptForDecryptionClosure2x1(viewModel),
            errorHandler = VisaCardViewModelOnShowBiometricPromptForDecryptionClosure2x2(viewModel),
            iv = initializationVector.get(),
        )
    }
}
