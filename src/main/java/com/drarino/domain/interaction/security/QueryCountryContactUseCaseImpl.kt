/*
 * Fetches country contact channels through the profile repository, even though it sits in the
 * security package.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class QueryCountryContactUseCaseImpl(val profileRepository: ProfileRepository) : QueryCountryContactUseCase {

    /**
     * Calls the same repository method as the profile package's QueryCountryContactUseCaseImpl,
     * passing username in the user name slot.
     */
    override suspend fun invoke(
        username: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>> = profileRepository.queryCountryContact(username, idBrand)
}
