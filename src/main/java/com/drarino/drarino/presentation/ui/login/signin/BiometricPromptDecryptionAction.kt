/*
 * Shows the biometric prompt for decryption and wires its error and success callbacks to handler
 * objects that forward to the view model. If showing the prompt throws
 * KeyPermanentlyInvalidatedException, it puts a dialog into uiState instead. That dialog's
 * positive action starts the reconfigure chain: delete the key, disable biometrics in preferences,
 * then clear the biometric flags.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import java.util.concurrent.atomic.AtomicReference

/**
 * The initialization vector is held in an AtomicReference and read only when invoke runs, not when
 * the action is built.
 */
class BiometricPromptDecryptionAction(
        private val viewModel: SignInViewModel,
        private val vectorRef: AtomicReference<ByteArray?>,
        private val fragmentActivity: FragmentActivity,
        private val context: Context
) {
    operator fun invoke() {
        try {
            // Only KeyPermanentlyInvalidatedException is caught, and any other exception from
            // showBiometricPrompt reaches the caller. A null vector is passed through unchanged.
            viewModel.biometricHelper.showBiometricPrompt(
                    title = viewModel.biometricPromptTitle,
                    description = viewModel.biometricPromptDescription,
                    negativeButtonText = viewModel.biometricPromptNegative,
                    fragmentActivity = fragmentActivity,
                    errorHandler = BiometricPromptErrorHandler(viewModel),
                    successfulHandler = BiometricPromptSuccessHandler(viewModel, context),
                    initializationVector = vectorRef.get()
            )
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The stored key can no longer be used; ask the user to set up biometrics again
            viewModel.uiState =
                    viewModel.uiState.copy(
                            dialogParams =
                                    DialogParameters(
                                            showDialog = mutableStateOf(true),
                                            title = R.string.sign_in_reconfigure_biometric_title,
                                            descriptionResource =
                                                    R.string.sign_in_reconfigure_biometric_description,
                                            positiveAction = BiometricPromptReconfigureAction(viewModel)
                                    )
                    )
        }
    }
}
