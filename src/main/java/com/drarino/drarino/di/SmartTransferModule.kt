package com.drarino.drarino.di;

import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountDeleteUseCase;
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountDeleteUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountUpdateUseCase;
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountUpdateUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationUpdateACHAccountUseCase;
import com.drarino.domain.interaction.smartaccount.MutationUpdateACHAccountUseCaseImpl;
import com.drarino.domain.repository.SmartAccountRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of the smart transfer screens (own, contacts, IBAN, favourites), made from their repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class SmartTransferModule {

    private SmartTransferModule() {
    }

    @Provides
    static MutationManageSinpeAccountUpdateUseCase provideMutationManageSinpeAccountUpdateUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationManageSinpeAccountUpdateUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationManageSinpeAccountDeleteUseCase provideMutationManageSinpeAccountDeleteUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationManageSinpeAccountDeleteUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationUpdateACHAccountUseCase provideMutationUpdateACHAccountUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationUpdateACHAccountUseCaseImpl(smartAccountRepository);
    }
}
