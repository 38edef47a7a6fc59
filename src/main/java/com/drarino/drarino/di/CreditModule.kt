/*
 * Binds eight credit use-case interfaces to their Impl classes so Hilt can hand them out by
 * interface type. Each provider takes one repository from the singleton graph and passes it
 * straight to the Impl's constructor. None is annotated with a scope, so Dagger runs the method
 * again for every injection and each consumer gets its own use-case object. Six build on
 * CreditRepository, and the bank-account check and the SINPE save build on SecurityRepository and
 * SmartAccountRepository.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCase
import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCaseImpl
import com.drarino.domain.interaction.credit.QueryAccountStatementUseCase
import com.drarino.domain.interaction.credit.QueryAccountStatementUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetFloatingMovementsUseCase
import com.drarino.domain.interaction.credit.QueryGetFloatingMovementsUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetLinkCreditContractUseCase
import com.drarino.domain.interaction.credit.QueryGetLinkCreditContractUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetPagedCreditMovementsUseCase
import com.drarino.domain.interaction.credit.QueryGetPagedCreditMovementsUseCaseImpl
import com.drarino.domain.interaction.credit.QueryProfessionsUseCase
import com.drarino.domain.interaction.credit.QueryProfessionsUseCaseImpl
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCase
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCaseImpl
import com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCase
import com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCaseImpl
import com.drarino.domain.repository.CreditRepository
import com.drarino.domain.repository.SecurityRepository
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The use cases of credit origination, IBAN accounts and credit movements. */
@Module
@InstallIn(SingletonComponent::class)
object CreditModule {

    /**
     * Built on SecurityRepository rather than CreditRepository, so a change to the credit
     * repository's binding leaves this check untouched.
     */
    @Provides
    fun provideQueryValidateBankAccountUseCase(securityRepository: SecurityRepository): QueryValidateBankAccountUseCase =
        QueryValidateBankAccountUseCaseImpl(securityRepository)

    /**
     * Goes through SmartAccountRepository, so the save follows whatever that repository's binding
     * supplies.
     */
    @Provides
    fun provideMutationSaveSinpeAccountUseCase(smartAccountRepository: SmartAccountRepository): MutationSaveSinpeAccountUseCase =
        MutationSaveSinpeAccountUseCaseImpl(smartAccountRepository)

    /**
     * Dagger keys this on the credit-package interface. HomeModule binds a home-package type with
     * the same simple name, and the two coexist only because their full type names differ.
     */
    @Provides
    fun provideQueryGetFloatingMovementsUseCase(creditRepository: CreditRepository): QueryGetFloatingMovementsUseCase =
        QueryGetFloatingMovementsUseCaseImpl(creditRepository)

    /**
     * Wraps CreditRepository with no other argument, so any filtering of the statement happens
     * inside the Impl or the repository.
     */
    @Provides
    fun provideQueryAccountStatementUseCase(creditRepository: CreditRepository): QueryAccountStatementUseCase =
        QueryAccountStatementUseCaseImpl(creditRepository)

    /**
     * Paging state, if any, lives in the Impl, and because the binding is unscoped it is not
     * shared between two injection sites.
     */
    @Provides
    fun provideQueryGetPagedCreditMovementsUseCase(creditRepository: CreditRepository): QueryGetPagedCreditMovementsUseCase =
        QueryGetPagedCreditMovementsUseCaseImpl(creditRepository)

    /**
     * Resolved from the same CreditRepository binding as the other credit queries in this module.
     */
    @Provides
    fun provideQueryGetLinkCreditContractUseCase(creditRepository: CreditRepository): QueryGetLinkCreditContractUseCase =
        QueryGetLinkCreditContractUseCaseImpl(creditRepository)

    /**
     * Unscoped like the rest, so each injection builds a separate subscription use case.
     */
    @Provides
    fun provideSubscriptionCreditContractEventUseCase(creditRepository: CreditRepository): SubscriptionCreditContractEventUseCase =
        SubscriptionCreditContractEventUseCaseImpl(creditRepository)

    /**
     * The last CreditRepository-backed binding here, following the same one-argument pattern.
     */
    @Provides
    fun provideQueryProfessionsUseCase(creditRepository: CreditRepository): QueryProfessionsUseCase =
        QueryProfessionsUseCaseImpl(creditRepository)
}
