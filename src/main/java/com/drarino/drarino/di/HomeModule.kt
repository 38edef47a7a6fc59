/*
 * Binds sixteen home-screen use-case interfaces to their Impl classes, drawing on six
 * repositories: SecurityRepository, CryptoRepository, ProfileRepository, CreditRepository,
 * SmartAccountRepository and DrarinoVisaRepository. Several interfaces have the same simple names
 * as ones bound in other modules, such as the floating movements, historical client balance and
 * country contact use cases. They do not clash because these are home-package types and Dagger
 * keys each binding on its full type. Every provider is unscoped, so each injection site gets a
 * fresh Impl, and only the repository's own binding decides whether state is shared underneath.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.home.CardIssuanceNVUseCase
import com.drarino.domain.interaction.home.CardIssuanceNVUseCaseImpl
import com.drarino.domain.interaction.home.GetBalanceCryptoAccountUseCase
import com.drarino.domain.interaction.home.GetBalanceCryptoAccountUseCaseImpl
import com.drarino.domain.interaction.home.GetCardAutomaticDebitUseCase
import com.drarino.domain.interaction.home.GetCardAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.home.GetClientAutomaticDebitUseCase
import com.drarino.domain.interaction.home.GetClientAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.home.MutationAccountStatusUseCase
import com.drarino.domain.interaction.home.MutationAccountStatusUseCaseImpl
import com.drarino.domain.interaction.home.QueryCountryContactUseCase
import com.drarino.domain.interaction.home.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetCoreBankMovementsUseCase
import com.drarino.domain.interaction.home.QueryGetCoreBankMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetCryptoCurrencyMovementsUseCase
import com.drarino.domain.interaction.home.QueryGetCryptoCurrencyMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetFloatingMovementsUseCase
import com.drarino.domain.interaction.home.QueryGetFloatingMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetHistoricalClientBalanceUseCase
import com.drarino.domain.interaction.home.QueryGetHistoricalClientBalanceUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetPagedSmartMovementsUseCase
import com.drarino.domain.interaction.home.QueryGetPagedSmartMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetPromissoryNoteDetailUseCase
import com.drarino.domain.interaction.home.QueryGetPromissoryNoteDetailUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetQuickActionsUseCase
import com.drarino.domain.interaction.home.QueryGetQuickActionsUseCaseImpl
import com.drarino.domain.interaction.home.QueryMiniCardsUseCase
import com.drarino.domain.interaction.home.QueryMiniCardsUseCaseImpl
import com.drarino.domain.interaction.home.QueryProductSinpeAccountsUseCase
import com.drarino.domain.interaction.home.QueryProductSinpeAccountsUseCaseImpl
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCase
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCaseImpl
import com.drarino.domain.repository.CreditRepository
import com.drarino.domain.repository.CryptoRepository
import com.drarino.domain.repository.DrarinoVisaRepository
import com.drarino.domain.repository.ProfileRepository
import com.drarino.domain.repository.SecurityRepository
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of the home screen and its products, each made from its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object HomeModule {

    /**
     * Built on SecurityRepository, as are the quick-actions and mini-cards queries that follow.
     */
    @Provides
    fun provideQueryValidateUserStatusUseCase(securityRepository: SecurityRepository): QueryValidateUserStatusUseCase =
        QueryValidateUserStatusUseCaseImpl(securityRepository)

    /**
     * Quick actions come from SecurityRepository, not from a home-specific repository.
     */
    @Provides
    fun provideQueryGetQuickActionsUseCase(securityRepository: SecurityRepository): QueryGetQuickActionsUseCase =
        QueryGetQuickActionsUseCaseImpl(securityRepository)

    /**
     * The last SecurityRepository-backed binding in this module.
     */
    @Provides
    fun provideQueryMiniCardsUseCase(securityRepository: SecurityRepository): QueryMiniCardsUseCase =
        QueryMiniCardsUseCaseImpl(securityRepository)

    /**
     * Crypto account balance for the home screen. It uses the same CryptoRepository as the crypto
     * module's use cases.
     */
    @Provides
    fun provideGetBalanceCryptoAccountUseCase(cryptoRepository: CryptoRepository): GetBalanceCryptoAccountUseCase =
        GetBalanceCryptoAccountUseCaseImpl(cryptoRepository)

    /**
     * Home-package version of the historical balance query. CryptoModule binds a crypto-package
     * type with the same simple name, and the package is what keeps the two apart.
     */
    @Provides
    fun provideQueryGetHistoricalClientBalanceUseCase(cryptoRepository: CryptoRepository): QueryGetHistoricalClientBalanceUseCase =
        QueryGetHistoricalClientBalanceUseCaseImpl(cryptoRepository)

    /**
     * The only binding here built on ProfileRepository. Same-named interfaces in LoginModule and
     * ProfileModule are also built on ProfileRepository, but each is a distinct type.
     */
    @Provides
    fun provideQueryCountryContactUseCase(profileRepository: ProfileRepository): QueryCountryContactUseCase =
        QueryCountryContactUseCaseImpl(profileRepository)

    /**
     * Home-package floating movements, distinct from the credit-package binding in CreditModule
     * even though both are built on CreditRepository.
     */
    @Provides
    fun provideQueryGetFloatingMovementsUseCase(creditRepository: CreditRepository): QueryGetFloatingMovementsUseCase =
        QueryGetFloatingMovementsUseCaseImpl(creditRepository)

    /**
     * The first of two automatic-debit queries. One is keyed to the client and the other to the
     * card, and each has its own binding.
     */
    @Provides
    fun provideGetClientAutomaticDebitUseCase(creditRepository: CreditRepository): GetClientAutomaticDebitUseCase =
        GetClientAutomaticDebitUseCaseImpl(creditRepository)

    /**
     * Card-side automatic debit, built on the same CreditRepository as the client-side one.
     */
    @Provides
    fun provideGetCardAutomaticDebitUseCase(creditRepository: CreditRepository): GetCardAutomaticDebitUseCase =
        GetCardAutomaticDebitUseCaseImpl(creditRepository)

    /**
     * The promissory-note detail also comes from CreditRepository.
     */
    @Provides
    fun provideQueryGetPromissoryNoteDetailUseCase(creditRepository: CreditRepository): QueryGetPromissoryNoteDetailUseCase =
        QueryGetPromissoryNoteDetailUseCaseImpl(creditRepository)

    /**
     * The first of four bindings built on SmartAccountRepository.
     */
    @Provides
    fun provideQueryGetCoreBankMovementsUseCase(smartAccountRepository: SmartAccountRepository): QueryGetCoreBankMovementsUseCase =
        QueryGetCoreBankMovementsUseCaseImpl(smartAccountRepository)

    /**
     * Paging state, if the Impl keeps any, is not shared between screens, because each injection
     * gets a new instance.
     */
    @Provides
    fun provideQueryGetPagedSmartMovementsUseCase(smartAccountRepository: SmartAccountRepository): QueryGetPagedSmartMovementsUseCase =
        QueryGetPagedSmartMovementsUseCaseImpl(smartAccountRepository)

    /**
     * SINPE account listing, built on SmartAccountRepository, the same repository that
     * CreditModule's SINPE save uses.
     */
    @Provides
    fun provideQueryProductSinpeAccountsUseCase(smartAccountRepository: SmartAccountRepository): QueryProductSinpeAccountsUseCase =
        QueryProductSinpeAccountsUseCaseImpl(smartAccountRepository)

    /**
     * A mutation on the smart account. It is the only write among the SmartAccountRepository
     * bindings here.
     */
    @Provides
    fun provideMutationAccountStatusUseCase(smartAccountRepository: SmartAccountRepository): MutationAccountStatusUseCase =
        MutationAccountStatusUseCaseImpl(smartAccountRepository)

    /**
     * The only binding built on DrarinoVisaRepository, in this module or any other shown here.
     */
    @Provides
    fun provideCardIssuanceNVUseCase(drarinoVisaRepository: DrarinoVisaRepository): CardIssuanceNVUseCase =
        CardIssuanceNVUseCaseImpl(drarinoVisaRepository)

    /**
     * Crypto movements for the home screen. It uses the same CryptoRepository as the balance
     * queries above.
     */
    @Provides
    fun provideQueryGetCryptoCurrencyMovementsUseCase(cryptoRepository: CryptoRepository): QueryGetCryptoCurrencyMovementsUseCase =
        QueryGetCryptoCurrencyMovementsUseCaseImpl(cryptoRepository)
}
