/*
 * Fetches the country catalog via SmartAccountRepository.queryCountrySmart and returns the
 * repository's Flow with no mapping, caching or error handling added.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryCountrySmartUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryCountrySmartUseCase {
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<Countries>> =
        smartAccountRepository.queryCountrySmart(user, idBrand)
}
