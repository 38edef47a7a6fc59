package com.drarino.drarino.presentation.ui.home

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the crypto settings the configuration sent (the origin and whether transfers are on) for
 * the crypto screens to read.
 */
@Singleton
class HomeCryptoHelper @Inject constructor() {

    @Volatile
    var cryptoOrigin: String = ""
        private set

    /**
     * False until the configuration turns transfers on. Each save overwrites the last, so the
     * latest call wins.
     */
    @Volatile
    var isCryptoTransferEnabled: Boolean = false
        private set

    suspend fun saveCryptoOrigin(origin: String) {
        cryptoOrigin = origin
    }

    suspend fun saveEnableCryptoTransfer(enabled: Boolean) {
        isCryptoTransferEnabled = enabled
    }
}

/**
 * Shows the biometric prompt that unlocks the stored password; the callbacks get the prompt's
 * error (code and text) or its successful result.
 */
class HomeBiometricHelper @Inject constructor() {

    fun showBiometricPrompt(
        biometricPromptTitle: String,
        biometricPromptDescription: String,
        biometricPromptNegative: String,
        fragmentActivity: FragmentActivity,
        callbackSuccess: (Int, CharSequence) -> Unit,
        callbackError: (BiometricPrompt.AuthenticationResult) -> Unit,
        initializationVector: ByteArray?,
    ) {
        // The callbacks run on the activity's main executor, so they may touch the UI directly.
        val prompt = BiometricPrompt(
            fragmentActivity,
            ContextCompat.getMainExecutor(fragmentActivity),
            object : BiometricPrompt.AuthenticationCallback() {
                // Every error reaches callbackSuccess with its code and text, including a press of
                // the negative button.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                    callbackSuccess(errorCode, errString)

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                    callbackError(result)
            }
        )
        // No device credential is allowed here, so build() requires the negative button text and
        // throws without it.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(biometricPromptTitle)
            .setDescription(biometricPromptDescription)
            .setNegativeButtonText(biometricPromptNegative)
            .build()
        // No CryptoObject is passed, so the result carries no cipher.
        prompt.authenticate(info)
    }
}

/** Tells whether the user's session was opened on another device. */
fun interface HomeSessionCommunicator {
    /**
     * A Flow, so the caller sees every change of the status, not one answer.
     */
    fun isSessionDuplicated(): Flow<Boolean>
}
