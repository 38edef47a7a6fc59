/*
 * Forwards user name and brand to the profile repository's country contact query; the security
 * package's implementation calls the same repository method.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

class QueryCountryContactUseCaseImpl(private val profileRepository: ProfileRepository) : QueryCountryContactUseCase {

    /**
     * Nothing is added or checked; the repository flow is returned directly.
     */
    override suspend fun invoke(
        userName: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>> = profileRepository.queryCountryContact(userName, idBrand)
}
