/*
 * Binds twelve use-case interfaces of the credit application flow, and every one of them is built
 * on the single CreditRepository that Hilt resolves from the singleton graph. Each provider is an
 * unscoped one-liner, so every injection runs it again and yields a fresh Impl around whatever
 * CreditRepository the graph returns. Two of them are mutations, which save the credit operation
 * and the credit offer. The others are queries: screen configuration, the form's catalogues, the
 * province, canton and district lookups, and the bank lists. To add a use case, write another
 * @Provides whose return type is the interface, because Dagger keys the binding on that declared
 * type and not on the Impl.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.credit.MutationSaveCreditOfferUseCase
import com.drarino.domain.interaction.credit.MutationSaveCreditOfferUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditOperationUseCase
import com.drarino.domain.interaction.credit.MutationSaveCreditOperationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryBankList365TypeAndAccountTypeUseCase
import com.drarino.domain.interaction.credit.QueryBankList365TypeAndAccountTypeUseCaseImpl
import com.drarino.domain.interaction.credit.QueryBanksAndRegularExpressionUseCase
import com.drarino.domain.interaction.credit.QueryBanksAndRegularExpressionUseCaseImpl
import com.drarino.domain.interaction.credit.QueryEconomicActivityUseCase
import com.drarino.domain.interaction.credit.QueryEconomicActivityUseCaseImpl
import com.drarino.domain.interaction.credit.QueryEmissionPlaceUseCase
import com.drarino.domain.interaction.credit.QueryEmissionPlaceUseCaseImpl
import com.drarino.domain.interaction.credit.QueryEmploymentSituationUseCase
import com.drarino.domain.interaction.credit.QueryEmploymentSituationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryHomeCantonUseCase
import com.drarino.domain.interaction.credit.QueryHomeCantonUseCaseImpl
import com.drarino.domain.interaction.credit.QueryHomeDistrictUseCase
import com.drarino.domain.interaction.credit.QueryHomeDistrictUseCaseImpl
import com.drarino.domain.interaction.credit.QueryHomeProvinceUseCase
import com.drarino.domain.interaction.credit.QueryHomeProvinceUseCaseImpl
import com.drarino.domain.interaction.credit.QueryOccupationUseCase
import com.drarino.domain.interaction.credit.QueryOccupationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryScreenConfigUseCase
import com.drarino.domain.interaction.credit.QueryScreenConfigUseCaseImpl
import com.drarino.domain.repository.CreditRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases of applying for a credit, made from the credit repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object CreditOriginationModule {

    /**
     * Returns the interface type, so a consumer asking for QueryScreenConfigUseCaseImpl directly
     * would not be satisfied by this binding.
     */
    @Provides
    fun provideQueryScreenConfigUseCase(creditRepository: CreditRepository): QueryScreenConfigUseCase =
        QueryScreenConfigUseCaseImpl(creditRepository)

    /**
     * A mutation that goes through the same CreditRepository as the catalogue queries, so they all
     * share that repository's binding and scope.
     */
    @Provides
    fun provideMutationSaveCreditOperationUseCase(creditRepository: CreditRepository): MutationSaveCreditOperationUseCase =
        MutationSaveCreditOperationUseCaseImpl(creditRepository)

    /**
     * Catalogue query. It takes no argument besides the repository, so what it fetches is decided
     * by the Impl.
     */
    @Provides
    fun provideQueryEconomicActivityUseCase(creditRepository: CreditRepository): QueryEconomicActivityUseCase =
        QueryEconomicActivityUseCaseImpl(creditRepository)

    /**
     * Catalogue query built the same way as the economic-activity one.
     */
    @Provides
    fun provideQueryEmploymentSituationUseCase(creditRepository: CreditRepository): QueryEmploymentSituationUseCase =
        QueryEmploymentSituationUseCaseImpl(creditRepository)

    /**
     * The first of three address lookups. Province, canton and district each get their own use
     * case and binding.
     */
    @Provides
    fun provideQueryHomeProvinceUseCase(creditRepository: CreditRepository): QueryHomeProvinceUseCase =
        QueryHomeProvinceUseCaseImpl(creditRepository)

    /**
     * The canton lookup is a separate binding from the province one. Whatever ties a canton to its
     * province is handled inside the Impl or the repository.
     */
    @Provides
    fun provideQueryHomeCantonUseCase(creditRepository: CreditRepository): QueryHomeCantonUseCase =
        QueryHomeCantonUseCaseImpl(creditRepository)

    /**
     * The district lookup, wired the same way as the canton lookup.
     */
    @Provides
    fun provideQueryHomeDistrictUseCase(creditRepository: CreditRepository): QueryHomeDistrictUseCase =
        QueryHomeDistrictUseCaseImpl(creditRepository)

    /**
     * Query over CreditRepository. Like every provider here it is unscoped and is rebuilt for each
     * injection.
     */
    @Provides
    fun provideQueryEmissionPlaceUseCase(creditRepository: CreditRepository): QueryEmissionPlaceUseCase =
        QueryEmissionPlaceUseCaseImpl(creditRepository)

    /**
     * Occupation catalogue, built on the same repository as the other origination queries.
     */
    @Provides
    fun provideQueryOccupationUseCase(creditRepository: CreditRepository): QueryOccupationUseCase =
        QueryOccupationUseCaseImpl(creditRepository)

    /**
     * Both the bank list and the regular expression come through one use case and one repository.
     */
    @Provides
    fun provideQueryBanksAndRegularExpressionUseCase(creditRepository: CreditRepository): QueryBanksAndRegularExpressionUseCase =
        QueryBanksAndRegularExpressionUseCaseImpl(creditRepository)

    /**
     * A bank-list query that is a different type from the one above, so both can be bound from
     * this module without a duplicate-binding error.
     */
    @Provides
    fun provideQueryBankList365TypeAndAccountTypeUseCase(creditRepository: CreditRepository): QueryBankList365TypeAndAccountTypeUseCase =
        QueryBankList365TypeAndAccountTypeUseCaseImpl(creditRepository)

    /**
     * The second mutation of the flow. It uses the same CreditRepository as the credit-operation
     * save.
     */
    @Provides
    fun provideMutationSaveCreditOfferUseCase(creditRepository: CreditRepository): MutationSaveCreditOfferUseCase =
        MutationSaveCreditOfferUseCaseImpl(creditRepository)
}
