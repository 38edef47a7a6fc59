/*
 * Wraps the prompt's error callback as a function object that passes the code and message
 * unchanged to viewModel.biometricPromptError.
 */
package com.drarino.drarino.presentation.ui.login.signin

class BiometricPromptErrorHandler(private val viewModel: SignInViewModel) :
        (Int, CharSequence) -> Unit {
    override fun invoke(errorCode: Int, errString: CharSequence) {
        viewModel.biometricPromptError(errorCode, errString)
    }
}
