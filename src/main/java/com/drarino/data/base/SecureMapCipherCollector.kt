/*
 * Decrypts a stored preference value with a caller-supplied Cipher before passing it downstream.
 * For each Preferences snapshot, fetchValue picks the raw string, Gson parses it into a
 * CiphertextWrapper, and the owner's cryptography helper decrypts it.
 */
package com.drarino.data.base

import androidx.datastore.preferences.core.Preferences

import com.drarino.data.util.cryptography.CiphertextWrapper

import javax.crypto.Cipher

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

/**
 * map collector class for the map function
 */
class SecureMapCipherCollector(
    private val downstream: FlowCollector<String>,
    private val fetchValue: (preferences: Preferences) -> String,
    private val owner: BaseDataStorePreferences,
    private val cipher: Cipher
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {

        // An empty stored value skips parsing and decryption and is emitted as an empty string.
        val data = if (fetchValue(value).isNotEmpty()) {
            val ciphertextWrapper =
                owner.gsonHelper.convertToData(fetchValue(value), CiphertextWrapper::class.java)
            val decryptedData = owner.cryptographyHelper.decryptData(
                ciphertextWrapper.ciphertext,
                cipher
            )
            // The decrypted text is JSON, so "\"abc\"" decodes to abc.
            owner.json.decodeFromString<String>(decryptedData)
        } else {
            fetchValue(value)
        }

        // Exactly one value is emitted downstream for each upstream snapshot.
        downstream.emit(data)
    }
}
