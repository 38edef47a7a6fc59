package com.drarino.drarino.di;

import com.drarino.domain.interaction.profile.QueryListCardVDUseCase;
import com.drarino.domain.interaction.profile.QueryListCardVDUseCaseImpl;
import com.drarino.domain.interaction.profile.MutationUpdateCardVDUseCase;
import com.drarino.domain.interaction.profile.MutationUpdateCardVDUseCaseImpl;
import com.drarino.domain.interaction.profile.MutationDeleteCardVDUseCase;
import com.drarino.domain.interaction.profile.MutationDeleteCardVDUseCaseImpl;
import com.drarino.domain.interaction.profile.QueryCountryContactUseCase;
import com.drarino.domain.interaction.profile.QueryCountryContactUseCaseImpl;
import com.drarino.domain.interaction.profile.QueryTermsAndConditionsSignedUseCase;
import com.drarino.domain.interaction.profile.QueryTermsAndConditionsSignedUseCaseImpl;
import com.drarino.domain.interaction.profile.QueryValidateUserExistsUseCase;
import com.drarino.domain.interaction.profile.QueryValidateUserExistsUseCaseImpl;
import com.drarino.domain.interaction.profile.QueryValidatePinUseCase;
import com.drarino.domain.interaction.profile.QueryValidatePinUseCaseImpl;
import com.drarino.domain.interaction.profile.MutationChangeEmailUseCase;
import com.drarino.domain.interaction.profile.MutationChangeEmailUseCaseImpl;
import com.drarino.domain.interaction.profile.MutationChangePhoneUseCase;
import com.drarino.domain.interaction.profile.MutationChangePhoneUseCaseImpl;
import com.drarino.domain.repository.ProfileRepository;
import com.drarino.domain.repository.SecurityRepository;
import com.drarino.domain.repository.VirtualCardRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The profile use cases, each made from its repository.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class ProfileModule {

    private ProfileModule() {
    }

    @Provides
    static QueryListCardVDUseCase provideQueryListCardVDUseCase(VirtualCardRepository virtualCardRepository) {
        return new QueryListCardVDUseCaseImpl(virtualCardRepository);
    }

    @Provides
    static MutationUpdateCardVDUseCase provideMutationUpdateCardVDUseCase(VirtualCardRepository virtualCardRepository) {
        return new MutationUpdateCardVDUseCaseImpl(virtualCardRepository);
    }

    @Provides
    static MutationDeleteCardVDUseCase provideMutationDeleteCardVDUseCase(ProfileRepository profileRepository) {
        return new MutationDeleteCardVDUseCaseImpl(profileRepository);
    }

    @Provides
    static QueryCountryContactUseCase provideQueryCountryContactUseCase(ProfileRepository profileRepository) {
        return new QueryCountryContactUseCaseImpl(profileRepository);
    }

    @Provides
    static QueryTermsAndConditionsSignedUseCase provideQueryTermsAndConditionsSignedUseCase(ProfileRepository profileRepository) {
        return new QueryTermsAndConditionsSignedUseCaseImpl(profileRepository);
    }

    @Provides
    static QueryValidateUserExistsUseCase provideQueryValidateUserExistsUseCase(SecurityRepository securityRepository) {
        return new QueryValidateUserExistsUseCaseImpl(securityRepository);
    }

    @Provides
    static QueryValidatePinUseCase provideQueryValidatePinUseCase(SecurityRepository securityRepository) {
        return new QueryValidatePinUseCaseImpl(securityRepository);
    }

    @Provides
    static MutationChangeEmailUseCase provideMutationChangeEmailUseCase(ProfileRepository profileRepository) {
        return new MutationChangeEmailUseCaseImpl(profileRepository);
    }

    @Provides
    static MutationChangePhoneUseCase provideMutationChangePhoneUseCase(ProfileRepository profileRepository) {
        return new MutationChangePhoneUseCaseImpl(profileRepository);
    }
}
