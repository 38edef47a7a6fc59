package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UpdateSmartAccountStatusMutation
import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the new status of a smart account to the document-signing URL; always Success, with no
 * status check.
 */
internal class SmartAccountRepositoryImplMutationUpdateSmartAccountStatusClosure2 :
    suspend (UpdateSmartAccountStatusMutation.Data) -> DrarinoResult<SmartAccountStatusResult> {

    /**
     * The mapper's output is wrapped as is, so callers get Success even when its fields are empty.
     */
    override suspend fun invoke(data: UpdateSmartAccountStatusMutation.Data): DrarinoResult<SmartAccountStatusResult> =
        DrarinoResult.Success(data.mapToDomainModel())
}
