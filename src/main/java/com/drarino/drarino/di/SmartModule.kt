package com.drarino.drarino.di;

import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCase;
import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase;
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationProcessTransferVisaToSmartUseCase;
import com.drarino.domain.interaction.smartaccount.MutationProcessTransferVisaToSmartUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCase;
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationGlobalRequestUseCase;
import com.drarino.domain.interaction.smartaccount.MutationGlobalRequestUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationInitialRequestUseCase;
import com.drarino.domain.interaction.smartaccount.MutationInitialRequestUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCase;
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryStepByStepUseCase;
import com.drarino.domain.interaction.smartaccount.QueryStepByStepUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryValidateUserExistsUseCase;
import com.drarino.domain.interaction.smartaccount.QueryValidateUserExistsUseCaseImpl;
import com.drarino.domain.repository.SecurityRepository;
import com.drarino.domain.repository.SmartAccountRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The smart account's use cases (the account, opening one, saving into it), made from its repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class SmartModule {

    private SmartModule() {
    }

    @Provides
    static QuerySmartExchangeRateUseCase provideQuerySmartExchangeRateUseCase(SmartAccountRepository smartAccountRepository) {
        return new QuerySmartExchangeRateUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationProcessSinpeTransferUseCase provideMutationProcessSinpeTransferUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationProcessSinpeTransferUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationProcessTransferVisaToSmartUseCase provideMutationProcessTransferVisaToSmartUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationProcessTransferVisaToSmartUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryListSinpeAccountUseCase provideQueryListSinpeAccountUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryListSinpeAccountUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationGlobalRequestUseCase provideMutationGlobalRequestUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationGlobalRequestUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationInitialRequestUseCase provideMutationInitialRequestUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationInitialRequestUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationSaveSmartAccountUseCase provideMutationSaveSmartAccountUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationSaveSmartAccountUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryStepByStepUseCase provideQueryStepByStepUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryStepByStepUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryValidateUserExistsUseCase provideQueryValidateUserExistsUseCase(SecurityRepository securityRepository) {
        return new QueryValidateUserExistsUseCaseImpl(securityRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCase provideQueryCivilStatusUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCase provideQueryNationalitiesUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCase provideQueryProfessionSmartUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCase provideQueryRelationshipUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.MutationSmartAccountStatusUseCase provideMutationSmartAccountStatusUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.MutationSmartAccountStatusUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.MutationIxsafenCheckProcessUseCase provideMutationIxsafenCheckProcessUseCase(SecurityRepository securityRepository) {
        return new com.drarino.domain.interaction.smartaccount.MutationIxsafenCheckProcessUseCaseImpl(securityRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCase provideQueryAddressLevelOneUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCase provideQueryAddressLevelTwoUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCase provideQueryAddressLevelThreeUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCaseImpl(smartAccountRepository);
    }
}
