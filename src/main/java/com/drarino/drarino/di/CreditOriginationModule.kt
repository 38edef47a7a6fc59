package com.drarino.drarino.di;

import com.drarino.domain.interaction.credit.QueryScreenConfigUseCase;
import com.drarino.domain.interaction.credit.QueryScreenConfigUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationSaveCreditOperationUseCase;
import com.drarino.domain.interaction.credit.MutationSaveCreditOperationUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryEconomicActivityUseCase;
import com.drarino.domain.interaction.credit.QueryEconomicActivityUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryEmploymentSituationUseCase;
import com.drarino.domain.interaction.credit.QueryEmploymentSituationUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryHomeProvinceUseCase;
import com.drarino.domain.interaction.credit.QueryHomeProvinceUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryHomeCantonUseCase;
import com.drarino.domain.interaction.credit.QueryHomeCantonUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryHomeDistrictUseCase;
import com.drarino.domain.interaction.credit.QueryHomeDistrictUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryEmissionPlaceUseCase;
import com.drarino.domain.interaction.credit.QueryEmissionPlaceUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryOccupationUseCase;
import com.drarino.domain.interaction.credit.QueryOccupationUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryBanksAndRegularExpressionUseCase;
import com.drarino.domain.interaction.credit.QueryBanksAndRegularExpressionUseCaseImpl;
import com.drarino.domain.interaction.credit.QueryBankList365TypeAndAccountTypeUseCase;
import com.drarino.domain.interaction.credit.QueryBankList365TypeAndAccountTypeUseCaseImpl;
import com.drarino.domain.interaction.credit.MutationSaveCreditOfferUseCase;
import com.drarino.domain.interaction.credit.MutationSaveCreditOfferUseCaseImpl;
import com.drarino.domain.repository.CreditRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The use cases of applying for a credit, made from the credit repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class CreditOriginationModule {

    private CreditOriginationModule() {
    }

    @Provides
    static QueryScreenConfigUseCase provideQueryScreenConfigUseCase(CreditRepository creditRepository) {
        return new QueryScreenConfigUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationSaveCreditOperationUseCase provideMutationSaveCreditOperationUseCase(CreditRepository creditRepository) {
        return new MutationSaveCreditOperationUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryEconomicActivityUseCase provideQueryEconomicActivityUseCase(CreditRepository creditRepository) {
        return new QueryEconomicActivityUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryEmploymentSituationUseCase provideQueryEmploymentSituationUseCase(CreditRepository creditRepository) {
        return new QueryEmploymentSituationUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryHomeProvinceUseCase provideQueryHomeProvinceUseCase(CreditRepository creditRepository) {
        return new QueryHomeProvinceUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryHomeCantonUseCase provideQueryHomeCantonUseCase(CreditRepository creditRepository) {
        return new QueryHomeCantonUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryHomeDistrictUseCase provideQueryHomeDistrictUseCase(CreditRepository creditRepository) {
        return new QueryHomeDistrictUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryEmissionPlaceUseCase provideQueryEmissionPlaceUseCase(CreditRepository creditRepository) {
        return new QueryEmissionPlaceUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryOccupationUseCase provideQueryOccupationUseCase(CreditRepository creditRepository) {
        return new QueryOccupationUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryBanksAndRegularExpressionUseCase provideQueryBanksAndRegularExpressionUseCase(CreditRepository creditRepository) {
        return new QueryBanksAndRegularExpressionUseCaseImpl(creditRepository);
    }

    @Provides
    static QueryBankList365TypeAndAccountTypeUseCase provideQueryBankList365TypeAndAccountTypeUseCase(CreditRepository creditRepository) {
        return new QueryBankList365TypeAndAccountTypeUseCaseImpl(creditRepository);
    }

    @Provides
    static MutationSaveCreditOfferUseCase provideMutationSaveCreditOfferUseCase(CreditRepository creditRepository) {
        return new MutationSaveCreditOfferUseCaseImpl(creditRepository);
    }
}
