/*
 * Converts the data from the company name by identification query into a DrarinoResult. The status
 * in getCompanyNameByIdentification picks the wrapper, and either way the payload comes from the
 * same mapToDomainModel call.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetCompanyNameByIdentificationQuery
import com.drarino.domain.model.security.Company
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryGetCompanyNameByIdentificationClosure2 :
    suspend (GetCompanyNameByIdentificationQuery.Data) -> DrarinoResult<Company> {
    override suspend fun invoke(data: GetCompanyNameByIdentificationQuery.Data): DrarinoResult<Company> {
        val status = data.getCompanyNameByIdentification.status
        // Null and zero both count as success. For example, status 2 yields Message carrying the
        // mapped Company, which callers read instead of a Success value.
        val isResponseSuccessful = status == null || status == 0
        return if (isResponseSuccessful)
            DrarinoResult.Success(data.mapToDomainModel())
        else
            DrarinoResult.Message(data.mapToDomainModel())
    }
}
