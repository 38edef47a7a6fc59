package com.drarino.drarino.di;

import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCase;
import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryAccountStatementUseCase;
import com.drarino.domain.interaction.credit.QueryAccountStatementUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryGetFloatingMovementsUseCase;
import com.drarino.domain.interaction.credit.QueryGetFloatingMovementsUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryGetPagedCreditMovementsUseCase;
import com.drarino.domain.interaction.credit.QueryGetPagedCreditMovementsUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCase;
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCaseImpl;
import com.drarino.domain.repository.CreditRepository;
import com.drarino.domain.repository.SecurityRepository;
import com.drarino.domain.repository.SmartAccountRepository;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** The use cases of credit origination, IBAN accounts and credit movements. */
@Module
@InstallIn(SingletonComponent.class)
public final class CreditModule {

    private CreditModule() {
    }

    @Provides
    static QueryValidateBankAccountUseCase provideQueryValidateBankAccountUseCase(SecurityRepository securityRepository) {
        return new QueryValidateBankAccountUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationSaveSinpeAccountUseCase provideMutationSaveSinpeAccountUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationSaveSinpeAccountUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryGetFloatingMovementsUseCase provideQueryGetFloatingMovementsUseCase(CreditRepository creditRepository) {
        return new QueryGetFloatingMovementsUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryAccountStatementUseCase provideQueryAccountStatementUseCase(CreditRepository creditRepository) {
        return new QueryAccountStatementUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryGetPagedCreditMovementsUseCase provideQueryGetPagedCreditMovementsUseCase(CreditRepository creditRepository) {
        return new QueryGetPagedCreditMovementsUseCaseImpl(creditRepository);
    }

    @Provides
    static com.drarino.domain.interaction.credit.QueryGetLinkCreditContractUseCase provideQueryGetLinkCreditContractUseCase(CreditRepository creditRepository) {
        return new com.drarino.domain.interaction.credit.QueryGetLinkCreditContractUseCaseImpl(creditRepository);
    }

    @Provides
    static com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCase provideSubscriptionCreditContractEventUseCase(CreditRepository creditRepository) {
        return new com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCaseImpl(creditRepository);
    }

    @Provides
    static com.drarino.domain.interaction.credit.QueryProfessionsUseCase provideQueryProfessionsUseCase(CreditRepository creditRepository) {
        return new com.drarino.domain.interaction.credit.QueryProfessionsUseCaseImpl(creditRepository);
    }
}
