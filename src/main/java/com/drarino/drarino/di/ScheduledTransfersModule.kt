package com.drarino.drarino.di;

import com.drarino.domain.interaction.smartaccount.QuerySendingTypesUseCase;
import com.drarino.domain.interaction.smartaccount.QuerySendingTypesUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryScheduledPaymentsUseCase;
import com.drarino.domain.interaction.smartaccount.QueryScheduledPaymentsUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryPaymentRecurrenceUseCase;
import com.drarino.domain.interaction.smartaccount.QueryPaymentRecurrenceUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.QueryGetScheduleCatalogUseCase;
import com.drarino.domain.interaction.smartaccount.QueryGetScheduleCatalogUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationDisableScheduledPaymentUseCase;
import com.drarino.domain.interaction.smartaccount.MutationDisableScheduledPaymentUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationProcessScheduledPaymentUseCase;
import com.drarino.domain.interaction.smartaccount.MutationProcessScheduledPaymentUseCaseImpl;
import com.drarino.domain.interaction.smartaccount.MutationProcessTransfer365UseCase;
import com.drarino.domain.interaction.smartaccount.MutationProcessTransfer365UseCaseImpl;
import com.drarino.domain.repository.SmartAccountRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of the scheduled payments (type of send, list, recurrence, summary, disabling) and
 * of Transfer 365, made from the smart-account repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class ScheduledTransfersModule {

    private ScheduledTransfersModule() {
    }

    @Provides
    static QuerySendingTypesUseCase provideQuerySendingTypesUseCase(SmartAccountRepository smartAccountRepository) {
        return new QuerySendingTypesUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryScheduledPaymentsUseCase provideQueryScheduledPaymentsUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryScheduledPaymentsUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryPaymentRecurrenceUseCase provideQueryPaymentRecurrenceUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryPaymentRecurrenceUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static QueryGetScheduleCatalogUseCase provideQueryGetScheduleCatalogUseCase(SmartAccountRepository smartAccountRepository) {
        return new QueryGetScheduleCatalogUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationDisableScheduledPaymentUseCase provideMutationDisableScheduledPaymentUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationDisableScheduledPaymentUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationProcessScheduledPaymentUseCase provideMutationProcessScheduledPaymentUseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationProcessScheduledPaymentUseCaseImpl(smartAccountRepository);
    }

    @Provides
    static MutationProcessTransfer365UseCase provideMutationProcessTransfer365UseCase(SmartAccountRepository smartAccountRepository) {
        return new MutationProcessTransfer365UseCaseImpl(smartAccountRepository);
    }
}
