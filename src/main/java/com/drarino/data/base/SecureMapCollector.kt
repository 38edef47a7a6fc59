/*
 * Decrypts a stored preference value before passing it downstream. Unlike the Cipher-based
 * collector, it decrypts from a fixed key string and the initialization vector stored inside the
 * parsed wrapper.
 */
package com.drarino.data.base

import androidx.datastore.preferences.core.Preferences

import com.drarino.data.util.cryptography.CiphertextWrapper

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

/**
 * map collector class for the map function
 */
class SecureMapCollector(
    private val downstream: FlowCollector<String>,
    private val fetchValue: (preferences: Preferences) -> String,
    private val owner: BaseDataStorePreferences
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // An empty stored value passes through unchanged, with no Gson parsing.
        val data = if (fetchValue(value).isNotEmpty()) {
            val ciphertextWrapper =
                owner.gsonHelper.convertToData(fetchValue(value), CiphertextWrapper::class.java)
            // The ciphertext and initialization vector both come from the same wrapper.
            val decryptedData = owner.cryptographyHelper.decryptData(
                "YOUR_ENCRYPTION_KEY",
                ciphertextWrapper.ciphertext,
                ciphertextWrapper.initializationVector
            )
            // For example, decrypted text "\"abc\"" becomes abc.
            owner.json.decodeFromString<String>(decryptedData)
        } else {
            fetchValue(value)
        }

        downstream.emit(data)
    }
}
