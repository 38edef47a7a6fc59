/*
 * Binds five credit payment and disbursement use-case interfaces, and each is built on
 * CreditRepository alone. Every provider is unscoped, so each injection builds a new Impl. The
 * interfaces live in the credit package, so their full type names must stay distinct from
 * CreditModule's and CreditOriginationModule's bindings, or Dagger reports a duplicate binding.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.credit.QueryAccountTypeUseCase
import com.drarino.domain.interaction.credit.QueryAccountTypeUseCaseImpl
import com.drarino.domain.interaction.credit.QueryBanksAmpliationUseCase
import com.drarino.domain.interaction.credit.QueryBanksAmpliationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCase
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetExchangeRateCreditUseCase
import com.drarino.domain.interaction.credit.QueryGetExchangeRateCreditUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetPaymentPointsUseCase
import com.drarino.domain.interaction.credit.QueryGetPaymentPointsUseCaseImpl
import com.drarino.domain.repository.CreditRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of credit payment and disbursement, made from the credit repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object PaymentModule {

    /**
     * A credit-specific exchange-rate query. It is a different type from CryptoModule's
     * GetExchangeRateUseCase, which is built on SmartAccountRepository.
     */
    @Provides
    fun provideQueryGetExchangeRateCreditUseCase(creditRepository: CreditRepository): QueryGetExchangeRateCreditUseCase =
        QueryGetExchangeRateCreditUseCaseImpl(creditRepository)

    /**
     * Payment points, built on CreditRepository.
     */
    @Provides
    fun provideQueryGetPaymentPointsUseCase(creditRepository: CreditRepository): QueryGetPaymentPointsUseCase =
        QueryGetPaymentPointsUseCaseImpl(creditRepository)

    /**
     * Looks up the client's bank account through CreditRepository, not through SecurityRepository
     * as the bank-account check in CreditModule does.
     */
    @Provides
    fun provideQueryGetClientBankAccountUseCase(creditRepository: CreditRepository): QueryGetClientBankAccountUseCase =
        QueryGetClientBankAccountUseCaseImpl(creditRepository)

    /**
     * Account-type catalogue, built on the same repository.
     */
    @Provides
    fun provideQueryAccountTypeUseCase(creditRepository: CreditRepository): QueryAccountTypeUseCase =
        QueryAccountTypeUseCaseImpl(creditRepository)

    /**
     * The last payment binding, built on CreditRepository like the rest.
     */
    @Provides
    fun provideQueryBanksAmpliationUseCase(creditRepository: CreditRepository): QueryBanksAmpliationUseCase =
        QueryBanksAmpliationUseCaseImpl(creditRepository)
}
