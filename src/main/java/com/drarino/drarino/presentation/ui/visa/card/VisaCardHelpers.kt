package com.drarino.drarino.presentation.ui.visa.card

import android.content.Context
import android.nfc.NfcAdapter
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject

/**
 * Shows the biometric prompt that unlocks the stored password: with the IV the password was
 * encrypted with, the prompt carries the decrypting cipher. The callbacks get the prompt's error
 * (code and text) or its successful result, in the order the card screen's view model passes them.
 */
class VisaCardBiometricHelper @Inject constructor() {

    fun showBiometricPrompt(
        title: String,
        description: String,
        cancel: String,
        activity: FragmentActivity,
        successHandler: (Int, CharSequence) -> Unit,
        errorHandler: (BiometricPrompt.AuthenticationResult) -> Unit,
        iv: ByteArray?,
    ) {
        // The main executor delivers the callbacks on the main thread, so the handlers can set
        // Compose state directly.
        val prompt = BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(activity),
            object : BiometricPrompt.AuthenticationCallback() {
                // Error code and text go to the first handler, the successful result to the
                // second.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                    successHandler(errorCode, errString)

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                    errorHandler(result)
            }
        )
        // A negative button text is required here, as the prompt is not set to allow the device
        // credential.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(description)
            .setNegativeButtonText(cancel)
            .build()
        // With no IV, or when the key or cipher cannot be set up, the prompt runs without a crypto
        // object; its result then carries no cipher and the view model asks for the password.
        val cipher = iv?.let { decryptionCipher(it) }
        if (cipher != null) prompt.authenticate(info, BiometricPrompt.CryptoObject(cipher)) else prompt.authenticate(info)
    }

    // The Keystore key the app's preferences encrypt the password with.
    private fun decryptionCipher(iv: ByteArray): Cipher? = runCatching {
        // The Android Keystore must be loaded before its keys can be read.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // GCM with a 128-bit tag; decryption only succeeds with the same IV that encryption
        // produced.
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, keyStore.getKey("YOUR_ENCRYPTION_KEY", null) as SecretKey, GCMParameterSpec(128, iv))
        }
    }.getOrNull()
}

/** Tells whether NFC, which paying with the card needs, is on. */
class VisaNfcHelper @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * A device without NFC has no adapter, which counts as off.
     */
    fun isNfcEnabled(): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
}
