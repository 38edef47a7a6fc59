/*
 * Loads country contact channels from ProfileRepository.queryCountryContact and returns its flow
 * as is; only user and idBrand are needed.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

class QueryCountryContactUseCaseImpl(
    private val repository: ProfileRepository
) : QueryCountryContactUseCase {
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<CountryContact>> =
        repository.queryCountryContact(user, idBrand)
}
