/*
 * Converts the data of the list SINPE account GraphQL query into one domain SinpeAccountResult and
 * always wraps it as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ListSinpeAccountQuery
import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQuerySinpeAccountClosure2 :
    suspend (ListSinpeAccountQuery.Data) -> DrarinoResult<SinpeAccountResult> {
    /**
     * A list response still yields a single SinpeAccountResult here, so any collapsing of the list
     * happens in the mapper.
     */
    override suspend operator fun invoke(data: ListSinpeAccountQuery.Data): DrarinoResult<SinpeAccountResult> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
