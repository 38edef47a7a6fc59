/*
 * Supplies the single use case that lists banks for Transfer 365, built directly from the
 * smart-account repository. It has no scope, so each injection gets a new instance.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCase
import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCaseImpl
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of the scheduled transfers and payments, made from their repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
object ScheduleModule {

    /**
     * This is the only provider of this type in the component. Providing it again, for example in
     * ScheduledTransfersModule, would be a duplicate binding and the build would fail.
     */
    @Provides
    fun provideQueryBankListTransfer365UseCase(smartAccountRepository: SmartAccountRepository): QueryBankListTransfer365UseCase =
        QueryBankListTransfer365UseCaseImpl(smartAccountRepository)
}
