/*
 * Clears isBiometricInitialized and isBiometricActiveCheckBox and copies every other uiState field
 * unchanged.
 */
package com.drarino.drarino.presentation.ui.login.signin

class BiometricReconfigureUiAction(private val viewModel: SignInViewModel) {
    operator fun invoke() {
        viewModel.uiState =
                viewModel.uiState.copy(
                        isBiometricInitialized = false,
                        isBiometricActiveCheckBox = false
                )
    }
}
