package com.drarino.drarino.di;

import com.drarino.domain.interaction.credit.QueryGetExchangeRateCreditUseCase;
import com.drarino.domain.interaction.credit.QueryGetExchangeRateCreditUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryGetPaymentPointsUseCase;
import com.drarino.domain.interaction.credit.QueryGetPaymentPointsUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCase;
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryAccountTypeUseCase;
import com.drarino.domain.interaction.credit.QueryAccountTypeUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryBanksAmpliationUseCase;
import com.drarino.domain.interaction.credit.QueryBanksAmpliationUseCaseImpl;
import com.drarino.domain.repository.CreditRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of credit payment and disbursement, made from the credit repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class PaymentModule {

    private PaymentModule() {
    }

    @Provides
    static QueryGetExchangeRateCreditUseCase provideQueryGetExchangeRateCreditUseCase(CreditRepository creditRepository) {
        return new QueryGetExchangeRateCreditUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryGetPaymentPointsUseCase provideQueryGetPaymentPointsUseCase(CreditRepository creditRepository) {
        return new QueryGetPaymentPointsUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryGetClientBankAccountUseCase provideQueryGetClientBankAccountUseCase(CreditRepository creditRepository) {
        return new QueryGetClientBankAccountUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryAccountTypeUseCase provideQueryAccountTypeUseCase(CreditRepository creditRepository) {
        return new QueryAccountTypeUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryBanksAmpliationUseCase provideQueryBanksAmpliationUseCase(CreditRepository creditRepository) {
        return new QueryBanksAmpliationUseCaseImpl(creditRepository);
    }
}
