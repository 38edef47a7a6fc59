/*
 * Maps the configuration version query data to a ConfigurationVersion and always returns Success.
 * No status field is examined, so this handler never produces a Message result, whatever the
 * response holds.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetConfigurationVersionQuery
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryGetConfigurationVersionClosure2 :
    suspend (GetConfigurationVersionQuery.Data) -> DrarinoResult<ConfigurationVersion> {
    override suspend fun invoke(data: GetConfigurationVersionQuery.Data): DrarinoResult<ConfigurationVersion> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
