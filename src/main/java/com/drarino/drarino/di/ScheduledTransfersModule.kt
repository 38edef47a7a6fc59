/*
 * Builds seven smart-account use cases for scheduled payments and Transfer 365. Each one is made
 * by passing the repository, which Dagger resolves through RepositoryModule's binding, into the
 * implementation's constructor. Every provider is unscoped, so Dagger runs it again on each
 * injection and callers never share an instance. The implementations are created with plain
 * constructor calls, so they need no injection annotations, but any change to their constructor
 * parameters must be mirrored here. The Transfer 365 bank list is provided by ScheduleModule
 * instead.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.smartaccount.MutationDisableScheduledPaymentUseCase
import com.drarino.domain.interaction.smartaccount.MutationDisableScheduledPaymentUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessScheduledPaymentUseCase
import com.drarino.domain.interaction.smartaccount.MutationProcessScheduledPaymentUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessTransfer365UseCase
import com.drarino.domain.interaction.smartaccount.MutationProcessTransfer365UseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryGetScheduleCatalogUseCase
import com.drarino.domain.interaction.smartaccount.QueryGetScheduleCatalogUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryPaymentRecurrenceUseCase
import com.drarino.domain.interaction.smartaccount.QueryPaymentRecurrenceUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryScheduledPaymentsUseCase
import com.drarino.domain.interaction.smartaccount.QueryScheduledPaymentsUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QuerySendingTypesUseCase
import com.drarino.domain.interaction.smartaccount.QuerySendingTypesUseCaseImpl
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of the scheduled payments (type of send, list, recurrence, summary, disabling) and
 * of Transfer 365, made from the smart-account repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object ScheduledTransfersModule {

    /**
     * Precondition: SmartAccountRepository must be bound in the singleton component, which
     * RepositoryModule does; without that binding every provider in this module fails to compile.
     */
    @Provides
    fun provideQuerySendingTypesUseCase(smartAccountRepository: SmartAccountRepository): QuerySendingTypesUseCase =
        QuerySendingTypesUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryScheduledPaymentsUseCase(smartAccountRepository: SmartAccountRepository): QueryScheduledPaymentsUseCase =
        QueryScheduledPaymentsUseCaseImpl(smartAccountRepository)

    /**
     * Dagger matches this provider by its return type alone, so renaming the method or its
     * parameter changes nothing. Changing a declared type changes which binding is used.
     */
    @Provides
    fun provideQueryPaymentRecurrenceUseCase(smartAccountRepository: SmartAccountRepository): QueryPaymentRecurrenceUseCase =
        QueryPaymentRecurrenceUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryGetScheduleCatalogUseCase(smartAccountRepository: SmartAccountRepository): QueryGetScheduleCatalogUseCase =
        QueryGetScheduleCatalogUseCaseImpl(smartAccountRepository)

    /**
     * Disabling and processing a scheduled payment are separate types with separate providers, so
     * requesting one never builds the other, even though both use the same repository.
     */
    @Provides
    fun provideMutationDisableScheduledPaymentUseCase(smartAccountRepository: SmartAccountRepository): MutationDisableScheduledPaymentUseCase =
        MutationDisableScheduledPaymentUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideMutationProcessScheduledPaymentUseCase(smartAccountRepository: SmartAccountRepository): MutationProcessScheduledPaymentUseCase =
        MutationProcessScheduledPaymentUseCaseImpl(smartAccountRepository)

    /**
     * Processing a Transfer 365 is provided here while its bank-list query comes from
     * ScheduleModule. Both resolve to the same SmartAccountRepository binding.
     */
    @Provides
    fun provideMutationProcessTransfer365UseCase(smartAccountRepository: SmartAccountRepository): MutationProcessTransfer365UseCase =
        MutationProcessTransfer365UseCaseImpl(smartAccountRepository)
}
