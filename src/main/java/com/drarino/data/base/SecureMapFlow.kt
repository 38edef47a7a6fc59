/*
 * Exposes a Preferences flow as a flow of decrypted strings, one for each snapshot.
 */
package com.drarino.data.base

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * map flow class for the map function
 */
class SecureMapFlow(
    private val upstream: Flow<Preferences>,
    private val fetchValue: (preferences: Preferences) -> String,
    private val owner: BaseDataStorePreferences
) : Flow<String> {

    /**
     * Work starts only when collect is called. Each call collects upstream again through a new
     * SecureMapCollector, which decrypts each snapshot.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            SecureMapCollector(
                collector,
                fetchValue,
                owner
            )
        )
    }
}
