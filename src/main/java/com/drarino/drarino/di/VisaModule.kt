package com.drarino.drarino.di;

import com.drarino.domain.interaction.virtualcard.CardIssuanceNVUseCase;
import com.drarino.domain.interaction.virtualcard.CardIssuanceNVUseCaseImpl;
import com.drarino.domain.interaction.virtualcard.MutationCardBlockingUseCase;
import com.drarino.domain.interaction.virtualcard.MutationCardBlockingUseCaseImpl;
import com.drarino.domain.interaction.virtualcard.MutationCardUnblockingUseCase;
import com.drarino.domain.interaction.virtualcard.MutationCardUnblockingUseCaseImpl;
import com.drarino.domain.interaction.virtualcard.MutationDeleteTokenDeviceNVUseCase;
import com.drarino.domain.interaction.virtualcard.MutationDeleteTokenDeviceNVUseCaseImpl;
import com.drarino.domain.interaction.virtualcard.MutationMicroDepositVDUseCase;
import com.drarino.domain.interaction.virtualcard.MutationMicroDepositVDUseCaseImpl;
import com.drarino.domain.interaction.virtualcard.MutationResendMicroDepositVDUseCase;
import com.drarino.domain.interaction.virtualcard.MutationResendMicroDepositVDUseCaseImpl;
import com.drarino.domain.repository.DrarinoVisaRepository;
import com.drarino.domain.repository.VirtualCardRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of the Visa card screens, made from their repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class VisaModule {

    private VisaModule() {
    }

    @Provides
    static MutationMicroDepositVDUseCase provideMutationMicroDepositVDUseCase(VirtualCardRepository virtualCardRepository) {
        return new MutationMicroDepositVDUseCaseImpl(virtualCardRepository);
    }

    @Provides
    static MutationResendMicroDepositVDUseCase provideMutationResendMicroDepositVDUseCase(VirtualCardRepository virtualCardRepository) {
        return new MutationResendMicroDepositVDUseCaseImpl(virtualCardRepository);
    }

    @Provides
    static MutationCardBlockingUseCase provideMutationCardBlockingUseCase(VirtualCardRepository virtualCardRepository) {
        return new MutationCardBlockingUseCaseImpl(virtualCardRepository);
    }

    @Provides
    static MutationCardUnblockingUseCase provideMutationCardUnblockingUseCase(VirtualCardRepository virtualCardRepository) {
        return new MutationCardUnblockingUseCaseImpl(virtualCardRepository);
    }

    @Provides
    static CardIssuanceNVUseCase provideCardIssuanceNVUseCase(DrarinoVisaRepository drarinoVisaRepository) {
        return new CardIssuanceNVUseCaseImpl(drarinoVisaRepository);
    }

    @Provides
    static MutationDeleteTokenDeviceNVUseCase provideMutationDeleteTokenDeviceNVUseCase(DrarinoVisaRepository drarinoVisaRepository) {
        return new MutationDeleteTokenDeviceNVUseCaseImpl(drarinoVisaRepository);
    }
}
