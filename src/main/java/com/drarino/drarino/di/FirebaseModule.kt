package com.drarino.drarino.di;

import android.content.Context;
import com.drarino.drarino.util.firebase.FireBaseEventHelper;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/**
 * The Firebase helpers that have no @Inject constructor.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class FirebaseModule {

    private FirebaseModule() {
    }

    @Provides
    static FireBaseEventHelper provideFireBaseEventHelper(@ApplicationContext Context context) {
        return new FireBaseEventHelper(context);
    }
}
