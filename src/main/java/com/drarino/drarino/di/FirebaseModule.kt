/*
 * Tells Hilt how to build FireBaseEventHelper, handing it the application context.
 */
package com.drarino.drarino.di

import android.content.Context
import com.drarino.drarino.util.firebase.FireBaseEventHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The Firebase helpers that have no @Inject constructor.
 */
@Module
@InstallIn(SingletonComponent::class)
object FirebaseModule {

    /**
     * Unscoped, so each injection creates a new helper around the same application context.
     */
    @Provides
    fun provideFireBaseEventHelper(@ApplicationContext context: Context): FireBaseEventHelper =
        FireBaseEventHelper(context)
}
