/*
 * Builds twenty-three use cases for balance, credit and security by passing the matching
 * repository interface into each implementation's constructor. Two take BalanceRepository, nine
 * take CreditRepository and twelve take SecurityRepository. Dagger resolves each parameter through
 * RepositoryModule's bindings, so the concrete repository class is chosen there. No provider has a
 * scope, so each injection point gets a new use-case object, and whether the repository beneath it
 * is shared depends on the implementation's scope. Every type here must be provided nowhere else
 * in the singleton component, or the build fails.
 */
package com.drarino.drarino.di

import com.drarino.domain.interaction.balance.QueryBalanceCardInformationUseCase
import com.drarino.domain.interaction.balance.QueryBalanceCardInformationUseCaseImpl
import com.drarino.domain.interaction.balance.QueryBalanceUseCase
import com.drarino.domain.interaction.balance.QueryBalanceUseCaseImpl
import com.drarino.domain.interaction.credit.MutationActivateClientAutomaticDebitUseCase
import com.drarino.domain.interaction.credit.MutationActivateClientAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.credit.MutationDeactivateCardAutomaticDebitUseCase
import com.drarino.domain.interaction.credit.MutationDeactivateCardAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.credit.MutationDeactivateClientAutomaticDebitUseCase
import com.drarino.domain.interaction.credit.MutationDeactivateClientAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.credit.MutationProcessCreditExtensionDetailUseCase
import com.drarino.domain.interaction.credit.MutationProcessCreditExtensionDetailUseCaseImpl
import com.drarino.domain.interaction.credit.MutationProcessPaymentListUseCase
import com.drarino.domain.interaction.credit.MutationProcessPaymentListUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCase
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditApplicationUseCase
import com.drarino.domain.interaction.credit.MutationSaveCreditApplicationUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditExtensionDetailUseCase
import com.drarino.domain.interaction.credit.MutationSaveCreditExtensionDetailUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCase
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCaseImpl
import com.drarino.domain.interaction.security.MutationSaveLogTrackingUseCase
import com.drarino.domain.interaction.security.MutationSaveLogTrackingUseCaseImpl
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCase
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCaseImpl
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCase
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCaseImpl
import com.drarino.domain.interaction.security.MutationUpdateUserRegisterUseCase
import com.drarino.domain.interaction.security.MutationUpdateUserRegisterUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCase
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserPhoneMobileSaveUseCase
import com.drarino.domain.interaction.security.MutationUserPhoneMobileSaveUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserValidationUseCase
import com.drarino.domain.interaction.security.MutationUserValidationUseCaseImpl
import com.drarino.domain.interaction.security.MutationValidateOTPUseCase
import com.drarino.domain.interaction.security.MutationValidateOTPUseCaseImpl
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCase
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCaseImpl
import com.drarino.domain.interaction.security.QueryCompanyNameByIdentityUseCase
import com.drarino.domain.interaction.security.QueryCompanyNameByIdentityUseCaseImpl
import com.drarino.domain.interaction.security.QueryDataInformationClientUseCase
import com.drarino.domain.interaction.security.QueryDataInformationClientUseCaseImpl
import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCase
import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCaseImpl
import com.drarino.domain.repository.BalanceRepository
import com.drarino.domain.repository.CreditRepository
import com.drarino.domain.repository.SecurityRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Each use case of the domain, made from its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /**
     * The two balance use cases are the only providers in these modules that take
     * BalanceRepository, so a change to that binding reaches only these two.
     */
    @Provides
    fun provideQueryBalanceCardInformationUseCase(balanceRepository: BalanceRepository): QueryBalanceCardInformationUseCase =
        QueryBalanceCardInformationUseCaseImpl(balanceRepository)

    @Provides
    fun provideQueryBalanceUseCase(balanceRepository: BalanceRepository): QueryBalanceUseCase =
        QueryBalanceUseCaseImpl(balanceRepository)

    /**
     * Activating automatic debit for a client and deactivating it for a card or a client are three
     * distinct types, each with its own provider. Requesting one never creates the others.
     */
    @Provides
    fun provideMutationActivateClientAutomaticDebitUseCase(creditRepository: CreditRepository): MutationActivateClientAutomaticDebitUseCase =
        MutationActivateClientAutomaticDebitUseCaseImpl(creditRepository)

    @Provides
    fun provideMutationDeactivateCardAutomaticDebitUseCase(creditRepository: CreditRepository): MutationDeactivateCardAutomaticDebitUseCase =
        MutationDeactivateCardAutomaticDebitUseCaseImpl(creditRepository)

    @Provides
    fun provideMutationDeactivateClientAutomaticDebitUseCase(creditRepository: CreditRepository): MutationDeactivateClientAutomaticDebitUseCase =
        MutationDeactivateClientAutomaticDebitUseCaseImpl(creditRepository)

    /**
     * Processing and saving a credit extension detail are separate use cases over the same
     * CreditRepository, and nothing in this module fixes the order in which they run.
     */
    @Provides
    fun provideMutationProcessCreditExtensionDetailUseCase(creditRepository: CreditRepository): MutationProcessCreditExtensionDetailUseCase =
        MutationProcessCreditExtensionDetailUseCaseImpl(creditRepository)

    /**
     * Built from CreditRepository like the other credit providers; its implementation receives the
     * repository and nothing else.
     */
    @Provides
    fun provideMutationProcessPaymentListUseCase(creditRepository: CreditRepository): MutationProcessPaymentListUseCase =
        MutationProcessPaymentListUseCaseImpl(creditRepository)

    @Provides
    fun provideMutationSaveClientBankAccountUseCase(creditRepository: CreditRepository): MutationSaveClientBankAccountUseCase =
        MutationSaveClientBankAccountUseCaseImpl(creditRepository)

    /**
     * Saving a credit application and saving a credit flow step are provided independently, so any
     * order between them is left to the code that injects them.
     */
    @Provides
    fun provideMutationSaveCreditApplicationUseCase(creditRepository: CreditRepository): MutationSaveCreditApplicationUseCase =
        MutationSaveCreditApplicationUseCaseImpl(creditRepository)

    @Provides
    fun provideMutationSaveCreditExtensionDetailUseCase(creditRepository: CreditRepository): MutationSaveCreditExtensionDetailUseCase =
        MutationSaveCreditExtensionDetailUseCaseImpl(creditRepository)

    @Provides
    fun provideMutationSaveCreditFlowStepUseCase(creditRepository: CreditRepository): MutationSaveCreditFlowStepUseCase =
        MutationSaveCreditFlowStepUseCaseImpl(creditRepository)

    /**
     * Log tracking and the core register log both go to SecurityRepository. That binding is also
     * used by SmartModule and TransfersModule, so swapping it affects those modules too.
     */
    @Provides
    fun provideMutationSaveLogTrackingUseCase(securityRepository: SecurityRepository): MutationSaveLogTrackingUseCase =
        MutationSaveLogTrackingUseCaseImpl(securityRepository)

    @Provides
    fun provideMutationSaveRegisterCoreLogUseCase(securityRepository: SecurityRepository): MutationSaveRegisterCoreLogUseCase =
        MutationSaveRegisterCoreLogUseCaseImpl(securityRepository)

    /**
     * Sending a PIN and validating an OTP are distinct types with their own providers, and this
     * module does not tie one to the other.
     */
    @Provides
    fun provideMutationSendPinProcessUseCase(securityRepository: SecurityRepository): MutationSendPinProcessUseCase =
        MutationSendPinProcessUseCaseImpl(securityRepository)

    /**
     * Updating the user register and validating the user each receive SecurityRepository directly;
     * neither provider depends on another use case.
     */
    @Provides
    fun provideMutationUpdateUserRegisterUseCase(securityRepository: SecurityRepository): MutationUpdateUserRegisterUseCase =
        MutationUpdateUserRegisterUseCaseImpl(securityRepository)

    /**
     * Saving a user event and saving a user phone are separate types, even though both are built
     * the same way from SecurityRepository.
     */
    @Provides
    fun provideMutationUserEventMobileSaveUseCase(securityRepository: SecurityRepository): MutationUserEventMobileSaveUseCase =
        MutationUserEventMobileSaveUseCaseImpl(securityRepository)

    @Provides
    fun provideMutationUserPhoneMobileSaveUseCase(securityRepository: SecurityRepository): MutationUserPhoneMobileSaveUseCase =
        MutationUserPhoneMobileSaveUseCaseImpl(securityRepository)

    @Provides
    fun provideMutationUserValidationUseCase(securityRepository: SecurityRepository): MutationUserValidationUseCase =
        MutationUserValidationUseCaseImpl(securityRepository)

    @Provides
    fun provideMutationValidateOTPUseCase(securityRepository: SecurityRepository): MutationValidateOTPUseCase =
        MutationValidateOTPUseCaseImpl(securityRepository)

    /**
     * The catalog, company-name and client-data providers only forward SecurityRepository to the
     * constructor and add no caching of their own.
     */
    @Provides
    fun provideQueryCatalogDocumentTypeUseCase(securityRepository: SecurityRepository): QueryCatalogDocumentTypeUseCase =
        QueryCatalogDocumentTypeUseCaseImpl(securityRepository)

    @Provides
    fun provideQueryCompanyNameByIdentityUseCase(securityRepository: SecurityRepository): QueryCompanyNameByIdentityUseCase =
        QueryCompanyNameByIdentityUseCaseImpl(securityRepository)

    @Provides
    fun provideQueryDataInformationClientUseCase(securityRepository: SecurityRepository): QueryDataInformationClientUseCase =
        QueryDataInformationClientUseCaseImpl(securityRepository)

    @Provides
    fun provideQueryGetConfigurationVersionUseCase(securityRepository: SecurityRepository): QueryGetConfigurationVersionUseCase =
        QueryGetConfigurationVersionUseCaseImpl(securityRepository)
}
