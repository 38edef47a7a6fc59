package com.drarino.drarino.di;

import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCase;
import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCaseImpl;
import com.drarino.domain.repository.SmartAccountRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of the scheduled transfers and payments, made from their repositories.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class ScheduleModule {

    private ScheduleModule() {
    }

    @Provides
    static QueryBankListTransfer365UseCase provideQueryBankListTransfer365UseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryBankListTransfer365UseCaseImpl(smartAccountRepository);
    }
}
