package com.drarino.drarino.di;

import com.drarino.domain.interaction.home.GetBalanceCryptoAccountUseCase;
import com.drarino.domain.interaction.home.GetBalanceCryptoAccountUseCaseImpl;
import com.drarino.domain.interaction.home.GetCardAutomaticDebitUseCase;
import com.drarino.domain.interaction.home.GetCardAutomaticDebitUseCaseImpl;
import com.drarino.domain.interaction.home.GetClientAutomaticDebitUseCase;
import com.drarino.domain.interaction.home.GetClientAutomaticDebitUseCaseImpl;
import com.drarino.domain.interaction.home.QueryCountryContactUseCase;
import com.drarino.domain.interaction.home.QueryCountryContactUseCaseImpl;
import com.drarino.domain.interaction.home.QueryGetCoreBankMovementsUseCase;
import com.drarino.domain.interaction.home.QueryGetCoreBankMovementsUseCaseImpl;
import com.drarino.domain.interaction.home.QueryGetPagedSmartMovementsUseCase;
import com.drarino.domain.interaction.home.QueryGetPagedSmartMovementsUseCaseImpl;
import com.drarino.domain.interaction.home.QueryGetFloatingMovementsUseCase;
import com.drarino.domain.interaction.home.QueryGetFloatingMovementsUseCaseImpl;
import com.drarino.domain.interaction.home.QueryGetHistoricalClientBalanceUseCase;
import com.drarino.domain.interaction.home.QueryGetHistoricalClientBalanceUseCaseImpl;
import com.drarino.domain.interaction.home.QueryGetPromissoryNoteDetailUseCase;
import com.drarino.domain.interaction.home.QueryGetPromissoryNoteDetailUseCaseImpl;
import com.drarino.domain.interaction.home.QueryGetQuickActionsUseCase;
import com.drarino.domain.interaction.home.QueryGetQuickActionsUseCaseImpl;
import com.drarino.domain.interaction.home.QueryMiniCardsUseCase;
import com.drarino.domain.interaction.home.QueryMiniCardsUseCaseImpl;
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCase;
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCaseImpl;
import com.drarino.domain.repository.CreditRepository;
import com.drarino.domain.repository.CryptoRepository;
import com.drarino.domain.repository.ProfileRepository;
import com.drarino.domain.repository.SecurityRepository;
import com.drarino.domain.repository.SmartAccountRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of the home screen and its products, each made from its repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class HomeModule {

    private HomeModule() {
    }

    @Provides
    static QueryValidateUserStatusUseCase provideQueryValidateUserStatusUseCase(SecurityRepository securityRepository) {
        return new QueryValidateUserStatusUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryGetQuickActionsUseCase provideQueryGetQuickActionsUseCase(SecurityRepository securityRepository) {
        return new QueryGetQuickActionsUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryMiniCardsUseCase provideQueryMiniCardsUseCase(SecurityRepository securityRepository) {
        return new QueryMiniCardsUseCaseImpl(securityRepository);
    }

    @Provides
    static GetBalanceCryptoAccountUseCase provideGetBalanceCryptoAccountUseCase(CryptoRepository cryptoRepository) {
        return new GetBalanceCryptoAccountUseCaseImpl(cryptoRepository);
    }

    @Provides
    static QueryGetHistoricalClientBalanceUseCase provideQueryGetHistoricalClientBalanceUseCase(CryptoRepository cryptoRepository) {
        return new QueryGetHistoricalClientBalanceUseCaseImpl(cryptoRepository);
    }

    @Provides
    static QueryCountryContactUseCase provideQueryCountryContactUseCase(ProfileRepository profileRepository) {
        return new QueryCountryContactUseCaseImpl(profileRepository);
    }

    @Provides
    static QueryGetFloatingMovementsUseCase provideQueryGetFloatingMovementsUseCase(CreditRepository creditRepository) {
        return new QueryGetFloatingMovementsUseCaseImpl(creditRepository);
    }

    @Provides
    static GetClientAutomaticDebitUseCase provideGetClientAutomaticDebitUseCase(CreditRepository creditRepository) {
        return new GetClientAutomaticDebitUseCaseImpl(creditRepository);
    }

    @Provides
    static GetCardAutomaticDebitUseCase provideGetCardAutomaticDebitUseCase(CreditRepository creditRepository) {
        return new GetCardAutomaticDebitUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryGetPromissoryNoteDetailUseCase provideQueryGetPromissoryNoteDetailUseCase(CreditRepository creditRepository) {
        return new QueryGetPromissoryNoteDetailUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryGetCoreBankMovementsUseCase provideQueryGetCoreBankMovementsUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryGetCoreBankMovementsUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryGetPagedSmartMovementsUseCase provideQueryGetPagedSmartMovementsUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryGetPagedSmartMovementsUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.home.QueryProductSinpeAccountsUseCase provideQueryProductSinpeAccountsUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.home.QueryProductSinpeAccountsUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.home.MutationAccountStatusUseCase provideMutationAccountStatusUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.home.MutationAccountStatusUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.home.CardIssuanceNVUseCase provideCardIssuanceNVUseCase(com.drarino.domain.repository.DrarinoVisaRepository drarinoVisaRepository) {
        return new com.drarino.domain.interaction.home.CardIssuanceNVUseCaseImpl(drarinoVisaRepository);
    }

    @Provides
    static com.drarino.domain.interaction.home.QueryGetCryptoCurrencyMovementsUseCase provideQueryGetCryptoCurrencyMovementsUseCase(CryptoRepository cryptoRepository) {
        return new com.drarino.domain.interaction.home.QueryGetCryptoCurrencyMovementsUseCaseImpl(cryptoRepository);
    }
}
