package com.drarino.drarino.di;

import com.drarino.domain.interaction.balance.QueryBalanceCardInformationUseCase;
import com.drarino.domain.interaction.balance.QueryBalanceCardInformationUseCaseImpl;
import com.drarino.domain.interaction.balance.QueryBalanceUseCase;
import com.drarino.domain.interaction.balance.QueryBalanceUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationActivateClientAutomaticDebitUseCase;
import com.drarino.domain.interaction.credit.MutationActivateClientAutomaticDebitUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationDeactivateCardAutomaticDebitUseCase;
import com.drarino.domain.interaction.credit.MutationDeactivateCardAutomaticDebitUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationDeactivateClientAutomaticDebitUseCase;
import com.drarino.domain.interaction.credit.MutationDeactivateClientAutomaticDebitUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationProcessCreditExtensionDetailUseCase;
import com.drarino.domain.interaction.credit.MutationProcessCreditExtensionDetailUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationProcessPaymentListUseCase;
import com.drarino.domain.interaction.credit.MutationProcessPaymentListUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCase;
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationSaveCreditApplicationUseCase;
import com.drarino.domain.interaction.credit.MutationSaveCreditApplicationUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationSaveCreditExtensionDetailUseCase;
import com.drarino.domain.interaction.credit.MutationSaveCreditExtensionDetailUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCase;
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCaseImpl;
import com.drarino.domain.interaction.security.MutationSaveLogTrackingUseCase;
import com.drarino.domain.interaction.security.MutationSaveLogTrackingUseCaseImpl;
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCase;
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCaseImpl;
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCase;
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCaseImpl;
import com.drarino.domain.interaction.security.MutationUpdateUserRegisterUseCase;
import com.drarino.domain.interaction.security.MutationUpdateUserRegisterUseCaseImpl;
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCase;
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCaseImpl;
import com.drarino.domain.interaction.security.MutationUserPhoneMobileSaveUseCase;
import com.drarino.domain.interaction.security.MutationUserPhoneMobileSaveUseCaseImpl;
import com.drarino.domain.interaction.security.MutationUserValidationUseCase;
import com.drarino.domain.interaction.security.MutationUserValidationUseCaseImpl;
import com.drarino.domain.interaction.security.MutationValidateOTPUseCase;
import com.drarino.domain.interaction.security.MutationValidateOTPUseCaseImpl;
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCase;
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCaseImpl;
import com.drarino.domain.interaction.security.QueryCompanyNameByIdentityUseCase;
import com.drarino.domain.interaction.security.QueryCompanyNameByIdentityUseCaseImpl;
import com.drarino.domain.interaction.security.QueryDataInformationClientUseCase;
import com.drarino.domain.interaction.security.QueryDataInformationClientUseCaseImpl;
import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCase;
import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCaseImpl;
import com.drarino.domain.repository.BalanceRepository;
import com.drarino.domain.repository.CreditRepository;
import com.drarino.domain.repository.SecurityRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Each use case of the domain, made from its repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class UseCaseModule {

    private UseCaseModule() {
    }

    @Provides
    static QueryBalanceCardInformationUseCase provideQueryBalanceCardInformationUseCase(BalanceRepository balanceRepository) {
        return new QueryBalanceCardInformationUseCaseImpl(balanceRepository);
    }

    @Provides
    static QueryBalanceUseCase provideQueryBalanceUseCase(BalanceRepository balanceRepository) {
        return new QueryBalanceUseCaseImpl(balanceRepository);
    }

    @Provides
    static MutationActivateClientAutomaticDebitUseCase provideMutationActivateClientAutomaticDebitUseCase(CreditRepository creditRepository) {
        return new MutationActivateClientAutomaticDebitUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationDeactivateCardAutomaticDebitUseCase provideMutationDeactivateCardAutomaticDebitUseCase(CreditRepository creditRepository) {
        return new MutationDeactivateCardAutomaticDebitUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationDeactivateClientAutomaticDebitUseCase provideMutationDeactivateClientAutomaticDebitUseCase(CreditRepository creditRepository) {
        return new MutationDeactivateClientAutomaticDebitUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationProcessCreditExtensionDetailUseCase provideMutationProcessCreditExtensionDetailUseCase(CreditRepository creditRepository) {
        return new MutationProcessCreditExtensionDetailUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationProcessPaymentListUseCase provideMutationProcessPaymentListUseCase(CreditRepository creditRepository) {
        return new MutationProcessPaymentListUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationSaveClientBankAccountUseCase provideMutationSaveClientBankAccountUseCase(CreditRepository creditRepository) {
        return new MutationSaveClientBankAccountUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationSaveCreditApplicationUseCase provideMutationSaveCreditApplicationUseCase(CreditRepository creditRepository) {
        return new MutationSaveCreditApplicationUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationSaveCreditExtensionDetailUseCase provideMutationSaveCreditExtensionDetailUseCase(CreditRepository creditRepository) {
        return new MutationSaveCreditExtensionDetailUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationSaveCreditFlowStepUseCase provideMutationSaveCreditFlowStepUseCase(CreditRepository creditRepository) {
        return new MutationSaveCreditFlowStepUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationSaveLogTrackingUseCase provideMutationSaveLogTrackingUseCase(SecurityRepository securityRepository) {
        return new MutationSaveLogTrackingUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationSaveRegisterCoreLogUseCase provideMutationSaveRegisterCoreLogUseCase(SecurityRepository securityRepository) {
        return new MutationSaveRegisterCoreLogUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationSendPinProcessUseCase provideMutationSendPinProcessUseCase(SecurityRepository securityRepository) {
        return new MutationSendPinProcessUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationUpdateUserRegisterUseCase provideMutationUpdateUserRegisterUseCase(SecurityRepository securityRepository) {
        return new MutationUpdateUserRegisterUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationUserEventMobileSaveUseCase provideMutationUserEventMobileSaveUseCase(SecurityRepository securityRepository) {
        return new MutationUserEventMobileSaveUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationUserPhoneMobileSaveUseCase provideMutationUserPhoneMobileSaveUseCase(SecurityRepository securityRepository) {
        return new MutationUserPhoneMobileSaveUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationUserValidationUseCase provideMutationUserValidationUseCase(SecurityRepository securityRepository) {
        return new MutationUserValidationUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationValidateOTPUseCase provideMutationValidateOTPUseCase(SecurityRepository securityRepository) {
        return new MutationValidateOTPUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryCatalogDocumentTypeUseCase provideQueryCatalogDocumentTypeUseCase(SecurityRepository securityRepository) {
        return new QueryCatalogDocumentTypeUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryCompanyNameByIdentityUseCase provideQueryCompanyNameByIdentityUseCase(SecurityRepository securityRepository) {
        return new QueryCompanyNameByIdentityUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryDataInformationClientUseCase provideQueryDataInformationClientUseCase(SecurityRepository securityRepository) {
        return new QueryDataInformationClientUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryGetConfigurationVersionUseCase provideQueryGetConfigurationVersionUseCase(SecurityRepository securityRepository) {
        return new QueryGetConfigurationVersionUseCaseImpl(securityRepository);
    }
}
