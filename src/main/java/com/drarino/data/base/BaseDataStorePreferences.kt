package com.drarino.data.base

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.drarino.data.util.GsonHelper
import com.drarino.data.util.cryptography.CiphertextWrapper
import com.drarino.data.util.cryptography.CryptographyHelper

import java.security.GeneralSecurityException

import javax.crypto.Cipher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Base of the app's preferences: values live in a DataStore of Preferences, and secure values are
 * kept there as a serialized [CiphertextWrapper], encrypted with an AES key of the Android Keystore
 * or with a cipher a biometric prompt unlocked.
 */
abstract class BaseDataStorePreferences(protected val dataStore: DataStore<Preferences>) {

    val gsonHelper = GsonHelper()
    val cryptographyHelper = CryptographyHelper()
    val json: Json = Json

    /**
     * Encrypts [value] with the Keystore key and lets [editStore] write it under its key. A key
     * that can no longer be used is replaced by a new one, and the value is stored with that.
     */
    protected suspend fun secureEdit(value: String, editStore: (preferences: MutablePreferences, value: String) -> Unit) {
        // The plaintext is the JSON form of value, so abc is encrypted as "abc" with its quotes
        // and escapes, and a reader has to decode it as JSON after decrypting.
        val plaintext = json.encodeToString(value)
        // A GeneralSecurityException yields null, which sends the write down the branch that
        // replaces the key.
        val ciphertextWrapper = try {
            cryptographyHelper.encryptData(ENCRYPTION_KEY_NAME, plaintext)
        } catch (exception: GeneralSecurityException) {
            null
        }
        if (ciphertextWrapper != null) {
            val action = SecureEditAction(editStore, this, ciphertextWrapper)
            // Encryption finishes before the edit starts, so a failing encryption leaves the
            // stored value untouched.
            dataStore.edit { preferences -> action(preferences) }
        } else {
            // Once this key is deleted, every value encrypted under it can no longer be decrypted,
            // including other tokens. If the second encryptData below also fails, the exception is
            // not caught and reaches the caller.
            cryptographyHelper.deleteKey(ENCRYPTION_KEY_NAME)
            val action = SecureEditFallbackAction(
                editStore,
                this,
                cryptographyHelper.encryptData(ENCRYPTION_KEY_NAME, plaintext)
            )
            dataStore.edit { preferences -> action(preferences) }
        }
    }

    /**
     * Encrypts [value] with [cipher], already initialized for encryption, and lets [editStore]
     * write it. Returns the wrapper, whose IV the caller keeps to decrypt it later.
     */
    protected suspend fun secureEdit(
        value: String,
        cipher: Cipher,
        editStore: (preferences: MutablePreferences, value: String) -> Unit,
    ): CiphertextWrapper {
        // The cipher must already be initialized for encryption. Its IV goes into the wrapper.
        val ciphertextWrapper = cryptographyHelper.encryptData(json.encodeToString(value), cipher)
        val action = SecureEditAction(editStore, this, ciphertextWrapper)
        dataStore.edit { preferences -> action(preferences) }
        // The wrapper is returned because the value cannot be decrypted without its IV, and the
        // caller keeps that IV.
        return ciphertextWrapper
    }

    /**
     * The decrypted value that [fetchValue] reads, on every change of the preferences; an empty
     * string while nothing is stored.
     */
    protected fun secureMap(fetchValue: (preferences: Preferences) -> String): Flow<String> =
        SecureMapFlow(dataStore.data, fetchValue, this)

    /**
     * Like [secureMap], decrypting with [cipher], already initialized for decryption.
     */
    protected fun secureMap(cipher: Cipher, fetchValue: (preferences: Preferences) -> String): Flow<String> =
        flow {
            // Each collection of the returned flow collects dataStore.data again and decrypts
            // every snapshot with this one cipher.
            dataStore.data.collect(SecureMapCipherCollector(this, fetchValue, this@BaseDataStorePreferences, cipher))
        }

    private companion object {
        // The Keystore key name SecureMapCollector decrypts with.
        const val ENCRYPTION_KEY_NAME = "YOUR_ENCRYPTION_KEY"
    }
}
