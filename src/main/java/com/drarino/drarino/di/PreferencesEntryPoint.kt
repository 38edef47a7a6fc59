package com.drarino.drarino.di;

import com.drarino.data.base.DataStorePreferences;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The app's preferences for MainActivity: Dagger 2.52 cannot read the Kotlin 2.2 metadata of an
 * injected field, so the activity asks for them here.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface PreferencesEntryPoint {

    DataStorePreferences dataStorePreferences();
}
