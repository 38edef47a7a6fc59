package com.drarino.drarino.di

import com.drarino.data.base.DataStorePreferences
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The app's preferences for MainActivity, which asks for them here.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PreferencesEntryPoint {

    /**
     * Returns the SingletonComponent's DataStorePreferences binding. It is reached through Hilt's
     * entry point accessors with the application, for classes that are not field-injected.
     */
    fun dataStorePreferences(): DataStorePreferences
}
