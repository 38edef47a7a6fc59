/*
 * Shows the biometric decryption prompt through the view model's helper, with its title,
 * description and negative texts, the given activity, the stored initialization vector and two
 * callbacks built around the view model.
 */
package com.drarino.drarino.presentation.ui.home

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class HomeViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure1x1(
    private val viewModel: HomeViewModel,
    private val initializationVectorRef: AtomicReference<ByteArray?>,
    private val fragmentActivity: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The vector is read from its reference only when invoke runs, so whatever was set there
        // beforehand, including null, is what the prompt receives.
        viewModel.biometricHelper.showBiometricPrompt(
            biometricPromptTitle = viewModel.biometricPromptTitle,
            biometricPromptDescription = viewModel.biometricPromptDescription,
            biometricPromptNegative = viewModel.biometricPromptNegative,
            fragmentActivity = fragmentActivity,
            callbackSuccess = HomeViewModelOnShowBiometricPromptForDecryptionClosure2x1(viewModel),
            callbackError = HomeViewModelOnShowBiometricPromptForDecryptionClosure2x2(viewModel),
            initializationVector = initializationVectorRef.get()
        )
    }
}
