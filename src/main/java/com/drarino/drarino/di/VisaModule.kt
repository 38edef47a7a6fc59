/*
 * Supplies seven card use cases. The five for micro-deposits, credit payment, and blocking or
 * unblocking come from VirtualCardRepository, while card issuance and deleting a device token come
 * from DrarinoVisaRepository. Each provider passes the repository into the implementation's
 * constructor without a scope, so every injection makes a new instance. Both repository interfaces
 * must be bound in the singleton component, which RepositoryModule does.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.virtualcard.CardIssuanceNVUseCase
import com.drarino.domain.interaction.virtualcard.CardIssuanceNVUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationCardBlockingUseCase
import com.drarino.domain.interaction.virtualcard.MutationCardBlockingUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationCardUnblockingUseCase
import com.drarino.domain.interaction.virtualcard.MutationCardUnblockingUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationDeleteTokenDeviceNVUseCase
import com.drarino.domain.interaction.virtualcard.MutationDeleteTokenDeviceNVUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationMicroDepositVDUseCase
import com.drarino.domain.interaction.virtualcard.MutationMicroDepositVDUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationPayCreditVDUseCase
import com.drarino.domain.interaction.virtualcard.MutationPayCreditVDUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationResendMicroDepositVDUseCase
import com.drarino.domain.interaction.virtualcard.MutationResendMicroDepositVDUseCaseImpl
import com.drarino.domain.repository.DrarinoVisaRepository
import com.drarino.domain.repository.VirtualCardRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of the Visa card screens, made from their repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object VisaModule {

    /**
     * Making a micro-deposit and resending one are separate types. Each needs its own provider,
     * and neither provider refers to the other.
     */
    @Provides
    fun provideMutationMicroDepositVDUseCase(virtualCardRepository: VirtualCardRepository): MutationMicroDepositVDUseCase =
        MutationMicroDepositVDUseCaseImpl(virtualCardRepository)

    @Provides
    fun provideMutationPayCreditVDUseCase(virtualCardRepository: VirtualCardRepository): MutationPayCreditVDUseCase =
        MutationPayCreditVDUseCaseImpl(virtualCardRepository)

    @Provides
    fun provideMutationResendMicroDepositVDUseCase(virtualCardRepository: VirtualCardRepository): MutationResendMicroDepositVDUseCase =
        MutationResendMicroDepositVDUseCaseImpl(virtualCardRepository)

    /**
     * Blocking and unblocking share VirtualCardRepository but are separate use cases, so code
     * needing both injects two objects.
     */
    @Provides
    fun provideMutationCardBlockingUseCase(virtualCardRepository: VirtualCardRepository): MutationCardBlockingUseCase =
        MutationCardBlockingUseCaseImpl(virtualCardRepository)

    @Provides
    fun provideMutationCardUnblockingUseCase(virtualCardRepository: VirtualCardRepository): MutationCardUnblockingUseCase =
        MutationCardUnblockingUseCaseImpl(virtualCardRepository)

    /**
     * This is the first provider here built from DrarinoVisaRepository. Its method name drops the
     * Mutation prefix used elsewhere, which Dagger ignores because it matches providers only by
     * return type.
     */
    @Provides
    fun provideCardIssuanceNVUseCase(drarinoVisaRepository: DrarinoVisaRepository): CardIssuanceNVUseCase =
        CardIssuanceNVUseCaseImpl(drarinoVisaRepository)

    /**
     * Also built from DrarinoVisaRepository. Moving it to VirtualCardRepository would require the
     * implementation's constructor to accept that type.
     */
    @Provides
    fun provideMutationDeleteTokenDeviceNVUseCase(drarinoVisaRepository: DrarinoVisaRepository): MutationDeleteTokenDeviceNVUseCase =
        MutationDeleteTokenDeviceNVUseCaseImpl(drarinoVisaRepository)
}
