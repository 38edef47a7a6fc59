/*
 * Provides three use cases that update or delete Sinpe accounts and update ACH accounts. Each is
 * created from the smart-account repository with no scope, so every injection gets a new instance.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountDeleteUseCase
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountDeleteUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountUpdateUseCase
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountUpdateUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationUpdateACHAccountUseCase
import com.drarino.domain.interaction.smartaccount.MutationUpdateACHAccountUseCaseImpl
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of the smart transfer screens (own, contacts, IBAN, favourites), made from their repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object SmartTransferModule {

    /**
     * Updating and deleting a Sinpe account are separate types with their own providers. The Sinpe
     * account list and Sinpe transfer are supplied by SmartModule.
     */
    @Provides
    fun provideMutationManageSinpeAccountUpdateUseCase(smartAccountRepository: SmartAccountRepository): MutationManageSinpeAccountUpdateUseCase =
        MutationManageSinpeAccountUpdateUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideMutationManageSinpeAccountDeleteUseCase(smartAccountRepository: SmartAccountRepository): MutationManageSinpeAccountDeleteUseCase =
        MutationManageSinpeAccountDeleteUseCaseImpl(smartAccountRepository)

    /**
     * Only the ACH update is provided here; adding an ACH account comes from TransfersModule.
     * Providing either type twice in the singleton component would fail the build.
     */
    @Provides
    fun provideMutationUpdateACHAccountUseCase(smartAccountRepository: SmartAccountRepository): MutationUpdateACHAccountUseCase =
        MutationUpdateACHAccountUseCaseImpl(smartAccountRepository)
}
