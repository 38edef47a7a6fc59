package com.drarino.drarino.di;

import com.drarino.domain.interaction.crypto.QueryGetHistoricalClientBalanceUseCase;
import com.drarino.domain.interaction.crypto.QueryGetHistoricalClientBalanceUseCaseImpl;
import com.drarino.domain.interaction.crypto.GetCryptoReceiveAddressUseCase;
import com.drarino.domain.interaction.crypto.GetCryptoReceiveAddressUseCaseImpl;
import com.drarino.domain.interaction.crypto.GetPriceQuoteAndCommissionsUseCase;
import com.drarino.domain.interaction.crypto.GetPriceQuoteAndCommissionsUseCaseImpl;
import com.drarino.domain.interaction.crypto.SellCryptoCurrencyUseCase;
import com.drarino.domain.interaction.crypto.SellCryptoCurrencyUseCaseImpl;
import com.drarino.domain.interaction.crypto.GetExchangeRateUseCase;
import com.drarino.domain.interaction.crypto.GetExchangeRateUseCaseImpl;
import com.drarino.domain.interaction.crypto.ValidateDepositAddressUseCase;
import com.drarino.domain.interaction.crypto.ValidateDepositAddressUseCaseImpl;
import com.drarino.domain.interaction.crypto.GetTransferCommissionUseCase;
import com.drarino.domain.interaction.crypto.GetTransferCommissionUseCaseImpl;
import com.drarino.domain.interaction.crypto.SendCryptoToAddressUseCase;
import com.drarino.domain.interaction.crypto.SendCryptoToAddressUseCaseImpl;
import com.drarino.domain.interaction.crypto.ReleaseCryptoTransferUseCase;
import com.drarino.domain.interaction.crypto.ReleaseCryptoTransferUseCaseImpl;
import com.drarino.domain.interaction.crypto.QueryGetCurrencyNewsUseCase;
import com.drarino.domain.interaction.crypto.QueryGetCurrencyNewsUseCaseImpl;
import com.drarino.domain.interaction.crypto.QueryGetCurrencyHistoricalPricesUseCase;
import com.drarino.domain.interaction.crypto.QueryGetCurrencyHistoricalPricesUseCaseImpl;
import com.drarino.domain.repository.CryptoRepository;
import com.drarino.domain.repository.SmartAccountRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The crypto wallet's use cases (wallet, market, sell, send and receive), made from their repositories.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class CryptoModule {

    private CryptoModule() {
    }

    @Provides
    static QueryGetHistoricalClientBalanceUseCase provideQueryGetHistoricalClientBalanceUseCase(CryptoRepository repository) {
        return new QueryGetHistoricalClientBalanceUseCaseImpl(repository);
    }

    @Provides
    static GetCryptoReceiveAddressUseCase provideGetCryptoReceiveAddressUseCase(CryptoRepository repository) {
        return new GetCryptoReceiveAddressUseCaseImpl(repository);
    }

    @Provides
    static GetPriceQuoteAndCommissionsUseCase provideGetPriceQuoteAndCommissionsUseCase(CryptoRepository repository) {
        return new GetPriceQuoteAndCommissionsUseCaseImpl(repository);
    }

    @Provides
    static SellCryptoCurrencyUseCase provideSellCryptoCurrencyUseCase(CryptoRepository repository) {
        return new SellCryptoCurrencyUseCaseImpl(repository);
    }

    @Provides
    static GetExchangeRateUseCase provideGetExchangeRateUseCase(SmartAccountRepository repository) {
        return new GetExchangeRateUseCaseImpl(repository);
    }

    @Provides
    static ValidateDepositAddressUseCase provideValidateDepositAddressUseCase(CryptoRepository repository) {
        return new ValidateDepositAddressUseCaseImpl(repository);
    }

    @Provides
    static GetTransferCommissionUseCase provideGetTransferCommissionUseCase(CryptoRepository repository) {
        return new GetTransferCommissionUseCaseImpl(repository);
    }

    @Provides
    static SendCryptoToAddressUseCase provideSendCryptoToAddressUseCase(CryptoRepository repository) {
        return new SendCryptoToAddressUseCaseImpl(repository);
    }

    @Provides
    static ReleaseCryptoTransferUseCase provideReleaseCryptoTransferUseCase(CryptoRepository repository) {
        return new ReleaseCryptoTransferUseCaseImpl(repository);
    }

    @Provides
    static QueryGetCurrencyNewsUseCase provideQueryGetCurrencyNewsUseCase(CryptoRepository repository) {
        return new QueryGetCurrencyNewsUseCaseImpl(repository);
    }

    @Provides
    static QueryGetCurrencyHistoricalPricesUseCase provideQueryGetCurrencyHistoricalPricesUseCase(CryptoRepository repository) {
        return new QueryGetCurrencyHistoricalPricesUseCaseImpl(repository);
    }
}
