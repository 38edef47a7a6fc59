/*
 * Builds eighteen smart-account use cases by handing a repository to each implementation's
 * constructor. Sixteen take SmartAccountRepository, while the user-existence check and the Ixsafen
 * check process take SecurityRepository, so both bindings from RepositoryModule must be present.
 * No provider is scoped, so each injection creates a new use case, and the repository behind it is
 * whatever its binding yields. A type provided here must not be provided again by any other module
 * in the same component.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.smartaccount.MutationGlobalRequestUseCase
import com.drarino.domain.interaction.smartaccount.MutationGlobalRequestUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationInitialRequestUseCase
import com.drarino.domain.interaction.smartaccount.MutationInitialRequestUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationIxsafenCheckProcessUseCase
import com.drarino.domain.interaction.smartaccount.MutationIxsafenCheckProcessUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessTransferVisaToSmartUseCase
import com.drarino.domain.interaction.smartaccount.MutationProcessTransferVisaToSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCase
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationSmartAccountStatusUseCase
import com.drarino.domain.interaction.smartaccount.MutationSmartAccountStatusUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCase
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCase
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCase
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCase
import com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCase
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCase
import com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCase
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCase
import com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCase
import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryStepByStepUseCase
import com.drarino.domain.interaction.smartaccount.QueryStepByStepUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryValidateUserExistsUseCase
import com.drarino.domain.interaction.smartaccount.QueryValidateUserExistsUseCaseImpl
import com.drarino.domain.repository.SecurityRepository
import com.drarino.domain.repository.SmartAccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The smart account's use cases (the account, opening one, saving into it), made from its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object SmartModule {

    /**
     * Dagger matches the argument by its type, not its name. Renaming smartAccountRepository
     * changes nothing, but changing its type switches the binding used.
     */
    @Provides
    fun provideQuerySmartExchangeRateUseCase(smartAccountRepository: SmartAccountRepository): QuerySmartExchangeRateUseCase =
        QuerySmartExchangeRateUseCaseImpl(smartAccountRepository)

    /**
     * Processing a Sinpe transfer and listing Sinpe accounts are provided in this module, while
     * updating and deleting those accounts come from SmartTransferModule. All of them share one
     * repository type.
     */
    @Provides
    fun provideMutationProcessSinpeTransferUseCase(smartAccountRepository: SmartAccountRepository): MutationProcessSinpeTransferUseCase =
        MutationProcessSinpeTransferUseCaseImpl(smartAccountRepository)

    /**
     * Takes only SmartAccountRepository; neither VirtualCardRepository nor DrarinoVisaRepository
     * is involved in building this use case.
     */
    @Provides
    fun provideMutationProcessTransferVisaToSmartUseCase(smartAccountRepository: SmartAccountRepository): MutationProcessTransferVisaToSmartUseCase =
        MutationProcessTransferVisaToSmartUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryListSinpeAccountUseCase(smartAccountRepository: SmartAccountRepository): QueryListSinpeAccountUseCase =
        QueryListSinpeAccountUseCaseImpl(smartAccountRepository)

    /**
     * The global and initial requests have separate types and providers, and nothing in this
     * module orders their use.
     */
    @Provides
    fun provideMutationGlobalRequestUseCase(smartAccountRepository: SmartAccountRepository): MutationGlobalRequestUseCase =
        MutationGlobalRequestUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideMutationInitialRequestUseCase(smartAccountRepository: SmartAccountRepository): MutationInitialRequestUseCase =
        MutationInitialRequestUseCaseImpl(smartAccountRepository)

    /**
     * Built like its neighbours: one repository argument, no extra setup and no caching, so
     * repeated injections repeat only object creation.
     */
    @Provides
    fun provideMutationSaveSmartAccountUseCase(smartAccountRepository: SmartAccountRepository): MutationSaveSmartAccountUseCase =
        MutationSaveSmartAccountUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryStepByStepUseCase(smartAccountRepository: SmartAccountRepository): QueryStepByStepUseCase =
        QueryStepByStepUseCaseImpl(smartAccountRepository)

    /**
     * Unlike most providers here, this one takes SecurityRepository. The user-existence check
     * therefore reaches the security implementation even though it sits among the smart-account
     * use cases.
     */
    @Provides
    fun provideQueryValidateUserExistsUseCase(securityRepository: SecurityRepository): QueryValidateUserExistsUseCase =
        QueryValidateUserExistsUseCaseImpl(securityRepository)

    @Provides
    fun provideQueryCivilStatusUseCase(smartAccountRepository: SmartAccountRepository): QueryCivilStatusUseCase =
        QueryCivilStatusUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryNationalitiesUseCase(smartAccountRepository: SmartAccountRepository): QueryNationalitiesUseCase =
        QueryNationalitiesUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryProfessionSmartUseCase(smartAccountRepository: SmartAccountRepository): QueryProfessionSmartUseCase =
        QueryProfessionSmartUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryRelationshipUseCase(smartAccountRepository: SmartAccountRepository): QueryRelationshipUseCase =
        QueryRelationshipUseCaseImpl(smartAccountRepository)

    /**
     * Although its name starts with Mutation, it is built exactly like the queries, from one
     * SmartAccountRepository argument.
     */
    @Provides
    fun provideMutationSmartAccountStatusUseCase(smartAccountRepository: SmartAccountRepository): MutationSmartAccountStatusUseCase =
        MutationSmartAccountStatusUseCaseImpl(smartAccountRepository)

    /**
     * Also built from SecurityRepository. Moving it to SmartAccountRepository would require the
     * implementation's constructor to accept that type as well.
     */
    @Provides
    fun provideMutationIxsafenCheckProcessUseCase(securityRepository: SecurityRepository): MutationIxsafenCheckProcessUseCase =
        MutationIxsafenCheckProcessUseCaseImpl(securityRepository)

    /**
     * The three address levels have independent providers. Each builds its own implementation from
     * the same repository type, and none depends on another level's use case.
     */
    @Provides
    fun provideQueryAddressLevelOneUseCase(smartAccountRepository: SmartAccountRepository): QueryAddressLevelOneUseCase =
        QueryAddressLevelOneUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryAddressLevelTwoUseCase(smartAccountRepository: SmartAccountRepository): QueryAddressLevelTwoUseCase =
        QueryAddressLevelTwoUseCaseImpl(smartAccountRepository)

    @Provides
    fun provideQueryAddressLevelThreeUseCase(smartAccountRepository: SmartAccountRepository): QueryAddressLevelThreeUseCase =
        QueryAddressLevelThreeUseCaseImpl(smartAccountRepository)
}
