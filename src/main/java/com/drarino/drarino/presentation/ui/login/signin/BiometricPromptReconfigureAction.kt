/*
 * Runs when the user accepts the reconfigure dialog.
 */
package com.drarino.drarino.presentation.ui.login.signin

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BiometricPromptReconfigureAction(private val viewModel: SignInViewModel) : () -> Unit {
    override fun invoke() {
        reconfigureBiometric()
    }

    private fun reconfigureBiometric() {
        // The key is deleted on the calling thread before the IO coroutine is launched in
        // viewModelScope.
        viewModel.biometricHelper.deleteKeyFromKeyStore()
        viewModel.viewModelScope.launch(Dispatchers.IO) { BiometricReconfigureIoAction(viewModel).invoke() }
    }
}
