package com.drarino.drarino.di

import com.drarino.domain.interaction.smartaccount.MutationAddACHAccountUseCase
import com.drarino.domain.interaction.smartaccount.MutationAddACHAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCase
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteSmartUseCase
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCase
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryRelatedContactsByPhoneUseCase
import com.drarino.domain.interaction.smartaccount.QueryRelatedContactsByPhoneUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCase
import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryValidateBankAccountUseCase
import com.drarino.domain.interaction.smartaccount.QueryValidateBankAccountUseCaseImpl
import com.drarino.domain.repository.SecurityRepository
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of the smart transfers, made from their repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
object TransfersModule {

    @Provides
    fun provideQuerySmartAccountTypeUseCase(smartAccountRepository: SmartAccountRepository): QuerySmartAccountTypeUseCase =
        QuerySmartAccountTypeUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryACHTransferFavoriteListUseCase(smartAccountRepository: SmartAccountRepository): QueryACHTransferFavoriteListUseCase =
        QueryACHTransferFavoriteListUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideMutationAddACHAccountUseCase(smartAccountRepository: SmartAccountRepository): MutationAddACHAccountUseCase =
        MutationAddACHAccountUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideMutationUpdateFavoriteSmartUseCase(smartAccountRepository: SmartAccountRepository): MutationUpdateFavoriteSmartUseCase =
        MutationUpdateFavoriteSmartUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryValidateBankAccountUseCase(securityRepository: SecurityRepository): QueryValidateBankAccountUseCase =
        QueryValidateBankAccountUseCaseImpl(securityRepository)

    @Provides
    fun provideQueryRelatedContactsByPhoneUseCase(smartAccountRepository: SmartAccountRepository): QueryRelatedContactsByPhoneUseCase =
        QueryRelatedContactsByPhoneUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideMutationUpdateFavoriteContactSmartUseCase(smartAccountRepository: SmartAccountRepository): MutationUpdateFavoriteContactSmartUseCase =
        MutationUpdateFavoriteContactSmartUseCaseImpl(smartAccountRepository)
}
