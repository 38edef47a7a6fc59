/*
 * Returns the security repository's country list flow for the nullable user.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class QueryGetCountryUseCaseImpl(val securityRepository: SecurityRepository) : QueryGetCountryUseCase {

    /**
     * No sorting or filtering of countries happens here.
     */
    override suspend fun invoke(
        user: String?
    ): Flow<DrarinoResult<CountryList>> = securityRepository.queryGetCountry(user)
}
