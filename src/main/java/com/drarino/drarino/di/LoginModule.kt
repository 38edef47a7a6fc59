package com.drarino.drarino.di;

import com.drarino.domain.interaction.security.MutationChangeDeviceUseCase;
import com.drarino.domain.interaction.security.MutationChangeDeviceUseCaseImpl;
import com.drarino.domain.interaction.security.MutationRequestChangeDeviceUseCase;
import com.drarino.domain.interaction.security.MutationRequestChangeDeviceUseCaseImpl;
import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCase;
import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCaseImpl;
import com.drarino.domain.interaction.security.QueryCountryContactUseCase;
import com.drarino.domain.interaction.security.QueryCountryContactUseCaseImpl;
import com.drarino.domain.interaction.security.QueryGetCountryUseCase;
import com.drarino.domain.interaction.security.QueryGetCountryUseCaseImpl;
import com.drarino.domain.interaction.security.QueryValidatePinUseCase;
import com.drarino.domain.interaction.security.QueryValidatePinUseCaseImpl;
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCase;
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCaseImpl;
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCase;
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCaseImpl;
import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCase;
import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCaseImpl;
import com.drarino.domain.repository.ProfileRepository;
import com.drarino.domain.repository.SecurityRepository;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** The use cases of sign in, sign up, registered users and forgotten passwords. */
@Module
@InstallIn(SingletonComponent.class)
public final class LoginModule {

    private LoginModule() {
    }

    @Provides
    static MutationChangeDeviceUseCase provideMutationChangeDeviceUseCase(SecurityRepository securityRepository) {
        return new MutationChangeDeviceUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationRequestChangeDeviceUseCase provideMutationRequestChangeDeviceUseCase(SecurityRepository securityRepository) {
        return new MutationRequestChangeDeviceUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationIxsaFenInitialProcessUseCase provideMutationIxsaFenInitialProcessUseCase(SecurityRepository securityRepository) {
        return new MutationIxsaFenInitialProcessUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryCountryContactUseCase provideQueryCountryContactUseCase(ProfileRepository profileRepository) {
        return new QueryCountryContactUseCaseImpl(profileRepository);
    }

    @Provides
    static QueryGetCountryUseCase provideQueryGetCountryUseCase(SecurityRepository securityRepository) {
        return new QueryGetCountryUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryValidatePinUseCase provideQueryValidatePinUseCase(SecurityRepository securityRepository) {
        return new QueryValidatePinUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryValidateUserExistsUseCase provideQueryValidateUserExistsUseCase(SecurityRepository securityRepository) {
        return new QueryValidateUserExistsUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryValidationSecurityUseCase provideQueryValidationSecurityUseCase(SecurityRepository securityRepository) {
        return new QueryValidationSecurityUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryValidatePasswordStructureUseCase provideQueryValidatePasswordStructureUseCase(SecurityRepository securityRepository) {
        return new QueryValidatePasswordStructureUseCaseImpl(securityRepository);
    }
}
