package com.drarino.drarino.di;

import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCase;
import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCase;
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationAddACHAccountUseCase;
import com.drarino.domain.interaction.smartaccount.MutationAddACHAccountUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteSmartUseCase;
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteSmartUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryValidateBankAccountUseCase;
import com.drarino.domain.interaction.smartaccount.QueryValidateBankAccountUseCaseImpl;
import com.drarino.domain.repository.SecurityRepository;
import com.drarino.domain.repository.SmartAccountRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of the smart transfers, made from their repositories.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class TransfersModule {

    private TransfersModule() {
    }

    @Provides
    static QuerySmartAccountTypeUseCase provideQuerySmartAccountTypeUseCase(SmartAccountRepository smartAccountRepository) {
        return new QuerySmartAccountTypeUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryACHTransferFavoriteListUseCase provideQueryACHTransferFavoriteListUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryACHTransferFavoriteListUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationAddACHAccountUseCase provideMutationAddACHAccountUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationAddACHAccountUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationUpdateFavoriteSmartUseCase provideMutationUpdateFavoriteSmartUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationUpdateFavoriteSmartUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryValidateBankAccountUseCase provideQueryValidateBankAccountUseCase(SecurityRepository securityRepository) {
        return new QueryValidateBankAccountUseCaseImpl(securityRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryRelatedContactsByPhoneUseCase provideQueryRelatedContactsByPhoneUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryRelatedContactsByPhoneUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.QueryLocalTransferFavoriteUseCase provideQueryLocalTransferFavoriteUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.QueryLocalTransferFavoriteUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCase provideMutationUpdateFavoriteContactSmartUseCase(SmartAccountRepository smartAccountRepository) {
        return new com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCaseImpl(smartAccountRepository);
    }
}
