/*
 * Provides two lookup use cases, country and pension scheme, each made by passing the
 * smart-account repository bound in RepositoryModule to the implementation's constructor.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.smartaccount.QueryCountrySmartUseCase
import com.drarino.domain.interaction.smartaccount.QueryCountrySmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryPensionSchemeUseCase
import com.drarino.domain.interaction.smartaccount.QueryPensionSchemeUseCaseImpl
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of the source-of-income step of opening a smart account.
 */
@Module
@InstallIn(SingletonComponent::class)
object SmartIncomeModule {

    /**
     * Unscoped: each injection point receives its own instance, which matters only if the
     * implementation keeps state.
     */
    @Provides
    fun provideQueryCountrySmartUseCase(smartAccountRepository: SmartAccountRepository): QueryCountrySmartUseCase =
        QueryCountrySmartUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryPensionSchemeUseCase(smartAccountRepository: SmartAccountRepository): QueryPensionSchemeUseCase =
        QueryPensionSchemeUseCaseImpl(smartAccountRepository)
}
