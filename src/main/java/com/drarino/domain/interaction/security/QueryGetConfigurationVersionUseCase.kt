/*
 * Declares the contract for fetching the version configuration for a platform and app version
 * under a brand id.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryGetConfigurationVersionUseCase {
    suspend operator fun invoke(
        platform: String?,
        appVersion: String?,
        idBrand: Int
    ): Flow<DrarinoResult<ConfigurationVersion?>>
}
