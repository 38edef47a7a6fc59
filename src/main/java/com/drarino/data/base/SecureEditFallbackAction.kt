/*
 * Builds a preferences edit step: the ciphertext wrapper is turned into a string by the owner's
 * Gson helper and passed to a supplied store function.
 */
package com.drarino.data.base

import androidx.datastore.preferences.core.MutablePreferences

import com.drarino.data.util.cryptography.CiphertextWrapper

class SecureEditFallbackAction(
    private val editStore: (preferences: MutablePreferences, value: String) -> Unit,
    private val owner: BaseDataStorePreferences,
    private val ciphertextWrapper: CiphertextWrapper
) {
    /**
     * The wrapper is converted to a string on every call, and editStore decides where it lands.
     */
    operator fun invoke(preferences: MutablePreferences) =
        editStore(preferences, owner.gsonHelper.convertToString(ciphertextWrapper))
}
