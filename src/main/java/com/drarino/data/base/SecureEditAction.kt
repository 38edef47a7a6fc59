/*
 * Writes an encrypted value during a preferences edit by turning the ciphertext wrapper into a
 * string and handing it to a supplied store function.
 */
package com.drarino.data.base

import androidx.datastore.preferences.core.MutablePreferences

import com.drarino.data.util.cryptography.CiphertextWrapper

class SecureEditAction(
    private val editStore: (preferences: MutablePreferences, value: String) -> Unit,
    private val owner: BaseDataStorePreferences,
    private val ciphertextWrapper: CiphertextWrapper
) {
    /**
     * The wrapper is converted to a string on every call, and editStore alone decides where that
     * string is stored.
     */
    operator fun invoke(preferences: MutablePreferences) =
        editStore(preferences, owner.gsonHelper.convertToString(ciphertextWrapper))
}
