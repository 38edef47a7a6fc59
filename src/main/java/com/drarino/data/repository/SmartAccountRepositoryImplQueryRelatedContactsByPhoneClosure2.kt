/*
 * Maps RelatedContactsByPhoneQuery data to a PhonesResult and reports it as a successful
 * DrarinoResult.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.RelatedContactsByPhoneQuery
import com.drarino.domain.model.accountsmart.PhonesResult
import com.drarino.domain.model.util.DrarinoResult

/**
 * A suspend function type taking the query's data, so an instance can stand in for a mapping
 * lambda where one is expected.
 */
internal class SmartAccountRepositoryImplQueryRelatedContactsByPhoneClosure2 :
    suspend (RelatedContactsByPhoneQuery.Data) -> DrarinoResult<PhonesResult> {
    override suspend fun invoke(data: RelatedContactsByPhoneQuery.Data): DrarinoResult<PhonesResult> =
        DrarinoResult.Success(data.mapToDomainModel())
}
