package com.drarino.data.util.cryptography

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts and decrypts text with AES/GCM, either with an AES key kept in the Android Keystore
 * under a key name (created on first use) or with a cipher already set up by the caller, such as
 * the one a biometric prompt unlocked.
 */
class CryptographyHelper {

    /**
     * Encrypts [plaintext] with the Keystore key [keyName]; the wrapper carries the fresh IV.
     */
    fun encryptData(keyName: String, plaintext: String): CiphertextWrapper {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed, so the cipher makes a fresh one; the wrapper must keep it or the
        // ciphertext cannot be decrypted.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName))
        return encryptData(plaintext, cipher)
    }

    /**
     * Encrypts [plaintext] with a cipher already initialized for encryption.
     */
    fun encryptData(plaintext: String, cipher: Cipher): CiphertextWrapper =
        CiphertextWrapper(cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)), cipher.iv)

    /**
     * Decrypts [ciphertext] with the Keystore key [keyName] and the IV it was encrypted with.
     */
    fun decryptData(keyName: String, ciphertext: ByteArray, initializationVector: ByteArray): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The IV must be the one stored with this ciphertext; a wrong IV or altered bytes fail the
        // GCM tag check and doFinal throws.
        cipher.init(
            Cipher.DECRYPT_MODE,
            getOrCreateSecretKey(keyName),
            GCMParameterSpec(GCM_TAG_LENGTH_BITS, initializationVector)
        )
        return decryptData(ciphertext, cipher)
    }

    /**
     * Decrypts [ciphertext] with a cipher already initialized for decryption with its IV.
     */
    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String =
        String(cipher.doFinal(ciphertext), Charsets.UTF_8)

    /**
     * Removes the Keystore key [keyName]; the next encryption with that name creates a new one.
     */
    fun deleteKey(keyName: String) {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        // The Android Keystore must be loaded with null before any alias lookup.
        keyStore.load(null)
        if (keyStore.containsAlias(keyName)) keyStore.deleteEntry(keyName)
    }

    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)
        (keyStore.getKey(keyName, null) as? SecretKey)?.let { return it }

        // The new key is stored under keyName, so the next call finds it and does not create
        // another.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        // GCM with no padding must match TRANSFORMATION, or this key cannot initialize that
        // cipher.
        keyGenerator.init(
            KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(KEY_SIZE_BITS)
                .build()
        )
        return keyGenerator.generateKey()
    }

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_SIZE_BITS = 256
        /**
         * The tag length for decryption must equal the encrypting cipher's, which is 128 bits by
         * default.
         */
        const val GCM_TAG_LENGTH_BITS = 128
    }
}
