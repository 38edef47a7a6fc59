/*
 * Binds nine sign-in and registration use-case interfaces. Eight are built on SecurityRepository,
 * and the country-contact query is built on ProfileRepository. Three of these interfaces share
 * simple names with types in ProfileModule or HomeModule: country contact, PIN validation and user
 * existence. Their security-package types keep the bindings separate, even where the provider
 * method names are identical. Like every module here it is unscoped, so each injection builds a
 * new use case.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.security.MutationChangeDeviceUseCase
import com.drarino.domain.interaction.security.MutationChangeDeviceUseCaseImpl
import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCase
import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCaseImpl
import com.drarino.domain.interaction.security.MutationRequestChangeDeviceUseCase
import com.drarino.domain.interaction.security.MutationRequestChangeDeviceUseCaseImpl
import com.drarino.domain.interaction.security.QueryCountryContactUseCase
import com.drarino.domain.interaction.security.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.security.QueryGetCountryUseCase
import com.drarino.domain.interaction.security.QueryGetCountryUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCase
import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidatePinUseCase
import com.drarino.domain.interaction.security.QueryValidatePinUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCase
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCase
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCaseImpl
import com.drarino.domain.repository.ProfileRepository
import com.drarino.domain.repository.SecurityRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The use cases of sign in, sign up, registered users and forgotten passwords. */
@Module
@InstallIn(SingletonComponent::class)
object LoginModule {

    /**
     * The device-change mutation. The request step has its own use case below, so asking for a
     * change and carrying it out are separate injectable objects.
     */
    @Provides
    fun provideMutationChangeDeviceUseCase(securityRepository: SecurityRepository): MutationChangeDeviceUseCase =
        MutationChangeDeviceUseCaseImpl(securityRepository)

    /**
     * Requests the device change through the same SecurityRepository as the change itself.
     */
    @Provides
    fun provideMutationRequestChangeDeviceUseCase(securityRepository: SecurityRepository): MutationRequestChangeDeviceUseCase =
        MutationRequestChangeDeviceUseCaseImpl(securityRepository)

    /**
     * An initial-process mutation, built on SecurityRepository and taking no other input at
     * construction.
     */
    @Provides
    fun provideMutationIxsaFenInitialProcessUseCase(securityRepository: SecurityRepository): MutationIxsaFenInitialProcessUseCase =
        MutationIxsaFenInitialProcessUseCaseImpl(securityRepository)

    /**
     * The only ProfileRepository binding in this module. Its type lives in the security package,
     * so it does not collide with the home-package or profile-package versions.
     */
    @Provides
    fun provideQueryCountryContactUseCase(profileRepository: ProfileRepository): QueryCountryContactUseCase =
        QueryCountryContactUseCaseImpl(profileRepository)

    /**
     * Country lookup, built on SecurityRepository rather than ProfileRepository.
     */
    @Provides
    fun provideQueryGetCountryUseCase(securityRepository: SecurityRepository): QueryGetCountryUseCase =
        QueryGetCountryUseCaseImpl(securityRepository)

    /**
     * Security-package PIN check. ProfileModule binds a profile-package type of the same simple
     * name, also built on SecurityRepository.
     */
    @Provides
    fun provideQueryValidatePinUseCase(securityRepository: SecurityRepository): QueryValidatePinUseCase =
        QueryValidatePinUseCaseImpl(securityRepository)

    /**
     * User-existence check built on SecurityRepository. It differs from ProfileModule's binding
     * only by package.
     */
    @Provides
    fun provideQueryValidateUserExistsUseCase(securityRepository: SecurityRepository): QueryValidateUserExistsUseCase =
        QueryValidateUserExistsUseCaseImpl(securityRepository)

    /**
     * General security validation, wired the same way as the other SecurityRepository queries.
     */
    @Provides
    fun provideQueryValidationSecurityUseCase(securityRepository: SecurityRepository): QueryValidationSecurityUseCase =
        QueryValidationSecurityUseCaseImpl(securityRepository)

    /**
     * The password-structure check also goes through SecurityRepository, so any rules it applies
     * are decided behind that repository or in the Impl.
     */
    @Provides
    fun provideQueryValidatePasswordStructureUseCase(securityRepository: SecurityRepository): QueryValidatePasswordStructureUseCase =
        QueryValidatePasswordStructureUseCaseImpl(securityRepository)
}
