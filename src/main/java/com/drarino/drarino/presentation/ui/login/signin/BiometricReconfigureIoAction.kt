/*
 * Saves biometrics as disabled in preferences, then switches to the main dispatcher so the uiState
 * update runs on the main thread.
 */
package com.drarino.drarino.presentation.ui.login.signin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BiometricReconfigureIoAction(private val viewModel: SignInViewModel) {
    suspend operator fun invoke() {
        viewModel.dataStorePreferences.isBiometricsEnabled(false)
        withContext(Dispatchers.Main) { BiometricReconfigureUiAction(viewModel).invoke() }
    }
}
