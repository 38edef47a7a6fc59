package com.drarino.drarino.di

import com.apollographql.apollo3.ApolloClient
import com.drarino.data.networking.GraphqlSettings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The one ApolloClient of the app, pointed at the backend by [GraphqlSettings].
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideApolloClient(): ApolloClient = GraphqlSettings.apolloClient(GraphqlSettings.serverUrl)
}
