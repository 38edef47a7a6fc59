/*
 * Binds eleven crypto use-case interfaces to their Impl classes, covering balance history,
 * receiving, selling, sending and market data. Ten are built on CryptoRepository. The exchange
 * rate is the only one built on SmartAccountRepository. Every provider is unscoped, so Dagger
 * calls it for each injection and consumers never share a use-case instance, even when they ask
 * for the same interface.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.crypto.GetCryptoReceiveAddressUseCase
import com.drarino.domain.interaction.crypto.GetCryptoReceiveAddressUseCaseImpl
import com.drarino.domain.interaction.crypto.GetExchangeRateUseCase
import com.drarino.domain.interaction.crypto.GetExchangeRateUseCaseImpl
import com.drarino.domain.interaction.crypto.GetPriceQuoteAndCommissionsUseCase
import com.drarino.domain.interaction.crypto.GetPriceQuoteAndCommissionsUseCaseImpl
import com.drarino.domain.interaction.crypto.GetTransferCommissionUseCase
import com.drarino.domain.interaction.crypto.GetTransferCommissionUseCaseImpl
import com.drarino.domain.interaction.crypto.QueryGetCurrencyHistoricalPricesUseCase
import com.drarino.domain.interaction.crypto.QueryGetCurrencyHistoricalPricesUseCaseImpl
import com.drarino.domain.interaction.crypto.QueryGetCurrencyNewsUseCase
import com.drarino.domain.interaction.crypto.QueryGetCurrencyNewsUseCaseImpl
import com.drarino.domain.interaction.crypto.QueryGetHistoricalClientBalanceUseCase
import com.drarino.domain.interaction.crypto.QueryGetHistoricalClientBalanceUseCaseImpl
import com.drarino.domain.interaction.crypto.ReleaseCryptoTransferUseCase
import com.drarino.domain.interaction.crypto.ReleaseCryptoTransferUseCaseImpl
import com.drarino.domain.interaction.crypto.SellCryptoCurrencyUseCase
import com.drarino.domain.interaction.crypto.SellCryptoCurrencyUseCaseImpl
import com.drarino.domain.interaction.crypto.SendCryptoToAddressUseCase
import com.drarino.domain.interaction.crypto.SendCryptoToAddressUseCaseImpl
import com.drarino.domain.interaction.crypto.ValidateDepositAddressUseCase
import com.drarino.domain.interaction.crypto.ValidateDepositAddressUseCaseImpl
import com.drarino.domain.repository.CryptoRepository
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The crypto wallet's use cases (wallet, market, sell, send and receive), made from their repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
object CryptoModule {

    /**
     * This crypto-package type shares its simple name and provider method name with one in
     * HomeModule. Dagger treats them as different bindings because it keys on the full return
     * type, not on the method name.
     */
    @Provides
    fun provideQueryGetHistoricalClientBalanceUseCase(repository: CryptoRepository): QueryGetHistoricalClientBalanceUseCase =
        QueryGetHistoricalClientBalanceUseCaseImpl(repository)

    /**
     * Receive-address lookup, built on CryptoRepository.
     */
    @Provides
    fun provideGetCryptoReceiveAddressUseCase(repository: CryptoRepository): GetCryptoReceiveAddressUseCase =
        GetCryptoReceiveAddressUseCaseImpl(repository)

    /**
     * The price quote and the commissions come back through one use case, which is built on the
     * same repository as the sell mutation.
     */
    @Provides
    fun provideGetPriceQuoteAndCommissionsUseCase(repository: CryptoRepository): GetPriceQuoteAndCommissionsUseCase =
        GetPriceQuoteAndCommissionsUseCaseImpl(repository)

    /**
     * The sale runs through CryptoRepository. Nothing in the binding ties it to a quote obtained
     * earlier, so any such link is made by the caller or the Impl.
     */
    @Provides
    fun provideSellCryptoCurrencyUseCase(repository: CryptoRepository): SellCryptoCurrencyUseCase =
        SellCryptoCurrencyUseCaseImpl(repository)

    /**
     * Built on SmartAccountRepository rather than CryptoRepository, so the rate follows that
     * repository's binding and is unaffected by changes to the crypto repository.
     */
    @Provides
    fun provideGetExchangeRateUseCase(repository: SmartAccountRepository): GetExchangeRateUseCase =
        GetExchangeRateUseCaseImpl(repository)

    /**
     * Address validation is its own binding, separate from the send use case, so one can be
     * swapped without touching the other.
     */
    @Provides
    fun provideValidateDepositAddressUseCase(repository: CryptoRepository): ValidateDepositAddressUseCase =
        ValidateDepositAddressUseCaseImpl(repository)

    /**
     * Commission lookup for a transfer, built on CryptoRepository.
     */
    @Provides
    fun provideGetTransferCommissionUseCase(repository: CryptoRepository): GetTransferCommissionUseCase =
        GetTransferCommissionUseCaseImpl(repository)

    /**
     * The send mutation. It is built on the same CryptoRepository as the validation and commission
     * queries above.
     */
    @Provides
    fun provideSendCryptoToAddressUseCase(repository: CryptoRepository): SendCryptoToAddressUseCase =
        SendCryptoToAddressUseCaseImpl(repository)

    /**
     * A separate mutation for releasing a transfer, so releasing and sending stay two distinct
     * injectable steps.
     */
    @Provides
    fun provideReleaseCryptoTransferUseCase(repository: CryptoRepository): ReleaseCryptoTransferUseCase =
        ReleaseCryptoTransferUseCaseImpl(repository)

    /**
     * A market-data query that follows the same CryptoRepository pattern.
     */
    @Provides
    fun provideQueryGetCurrencyNewsUseCase(repository: CryptoRepository): QueryGetCurrencyNewsUseCase =
        QueryGetCurrencyNewsUseCaseImpl(repository)

    /**
     * Historical prices for a currency. This is a different type from the client-balance history
     * bound at the top of this module.
     */
    @Provides
    fun provideQueryGetCurrencyHistoricalPricesUseCase(repository: CryptoRepository): QueryGetCurrencyHistoricalPricesUseCase =
        QueryGetCurrencyHistoricalPricesUseCaseImpl(repository)
}
