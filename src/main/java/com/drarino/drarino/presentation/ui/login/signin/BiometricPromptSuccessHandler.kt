/*
 * Wraps the prompt's success callback as a function object that passes the authentication result,
 * together with the captured Context, to viewModel.biometricPromptForDecryptionSuccess.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import androidx.biometric.BiometricPrompt

class BiometricPromptSuccessHandler(
        private val viewModel: SignInViewModel,
        private val context: Context
) : (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {
        viewModel.biometricPromptForDecryptionSuccess(context, result)
    }
}
