/*
 * Implements the version-configuration query by relaying platform, app version and brand id to the
 * security repository.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryGetConfigurationVersionUseCaseImpl(val securityRepository: SecurityRepository) :
    QueryGetConfigurationVersionUseCase {

    override suspend fun invoke(
        platform: String?,
        appVersion: String?,
        idBrand: Int
    ): Flow<DrarinoResult<ConfigurationVersion?>> {
        // The repository's flow is returned uncollected, so its timing and retries are whatever
        // that flow defines.
        return securityRepository.queryGetConfigurationVersion(platform, appVersion, idBrand)
    }
}
