/*
 * Binds nine profile use-case interfaces to their Impl classes across three repositories. Five are
 * built on ProfileRepository: card deletion, country contact, terms status, and the email and
 * phone changes. Two are built on VirtualCardRepository (listing and updating cards), and two on
 * SecurityRepository (user existence and PIN checks). Several provider method names repeat ones in
 * LoginModule and HomeModule. That is allowed, because Dagger keys on the profile-package return
 * types. Every provider is unscoped, so each injection gets a new use case.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.profile.MutationChangeEmailUseCase
import com.drarino.domain.interaction.profile.MutationChangeEmailUseCaseImpl
import com.drarino.domain.interaction.profile.MutationChangePhoneUseCase
import com.drarino.domain.interaction.profile.MutationChangePhoneUseCaseImpl
import com.drarino.domain.interaction.profile.MutationDeleteCardVDUseCase
import com.drarino.domain.interaction.profile.MutationDeleteCardVDUseCaseImpl
import com.drarino.domain.interaction.profile.MutationUpdateCardVDUseCase
import com.drarino.domain.interaction.profile.MutationUpdateCardVDUseCaseImpl
import com.drarino.domain.interaction.profile.QueryCountryContactUseCase
import com.drarino.domain.interaction.profile.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.profile.QueryListCardVDUseCase
import com.drarino.domain.interaction.profile.QueryListCardVDUseCaseImpl
import com.drarino.domain.interaction.profile.QueryTermsAndConditionsSignedUseCase
import com.drarino.domain.interaction.profile.QueryTermsAndConditionsSignedUseCaseImpl
import com.drarino.domain.interaction.profile.QueryValidatePinUseCase
import com.drarino.domain.interaction.profile.QueryValidatePinUseCaseImpl
import com.drarino.domain.interaction.profile.QueryValidateUserExistsUseCase
import com.drarino.domain.interaction.profile.QueryValidateUserExistsUseCaseImpl
import com.drarino.domain.repository.ProfileRepository
import com.drarino.domain.repository.SecurityRepository
import com.drarino.domain.repository.VirtualCardRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The profile use cases, each made from its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object ProfileModule {

    /**
     * Card listing comes from VirtualCardRepository.
     */
    @Provides
    fun provideQueryListCardVDUseCase(virtualCardRepository: VirtualCardRepository): QueryListCardVDUseCase =
        QueryListCardVDUseCaseImpl(virtualCardRepository)

    /**
     * Card updates also go through VirtualCardRepository, the same repository as the listing.
     */
    @Provides
    fun provideMutationUpdateCardVDUseCase(virtualCardRepository: VirtualCardRepository): MutationUpdateCardVDUseCase =
        MutationUpdateCardVDUseCaseImpl(virtualCardRepository)

    /**
     * Card deletion is built on ProfileRepository, unlike listing and updating, so it follows that
     * repository's binding instead.
     */
    @Provides
    fun provideMutationDeleteCardVDUseCase(profileRepository: ProfileRepository): MutationDeleteCardVDUseCase =
        MutationDeleteCardVDUseCaseImpl(profileRepository)

    /**
     * Profile-package country contact, built on ProfileRepository like its same-named counterparts
     * in the other modules.
     */
    @Provides
    fun provideQueryCountryContactUseCase(profileRepository: ProfileRepository): QueryCountryContactUseCase =
        QueryCountryContactUseCaseImpl(profileRepository)

    /**
     * Reads the signed status of the terms through ProfileRepository.
     */
    @Provides
    fun provideQueryTermsAndConditionsSignedUseCase(profileRepository: ProfileRepository): QueryTermsAndConditionsSignedUseCase =
        QueryTermsAndConditionsSignedUseCaseImpl(profileRepository)

    /**
     * Profile-package user-existence check, built on SecurityRepository.
     */
    @Provides
    fun provideQueryValidateUserExistsUseCase(securityRepository: SecurityRepository): QueryValidateUserExistsUseCase =
        QueryValidateUserExistsUseCaseImpl(securityRepository)

    /**
     * Profile-package PIN check, built on SecurityRepository and separate from LoginModule's
     * binding.
     */
    @Provides
    fun provideQueryValidatePinUseCase(securityRepository: SecurityRepository): QueryValidatePinUseCase =
        QueryValidatePinUseCaseImpl(securityRepository)

    /**
     * Email change mutation through ProfileRepository. Verification steps, if any, happen inside
     * the Impl or the repository.
     */
    @Provides
    fun provideMutationChangeEmailUseCase(profileRepository: ProfileRepository): MutationChangeEmailUseCase =
        MutationChangeEmailUseCaseImpl(profileRepository)

    /**
     * Phone change mutation, wired the same way as the email change.
     */
    @Provides
    fun provideMutationChangePhoneUseCase(profileRepository: ProfileRepository): MutationChangePhoneUseCase =
        MutationChangePhoneUseCaseImpl(profileRepository)
}
