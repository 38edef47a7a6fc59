/*
 * Wraps the mapped result of a micro-deposit mutation, choosing the result kind from the response
 * status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.MicroDepositVDMutation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.MicroDepositVD

/**
 * Implements the suspending function type, so it can be passed anywhere a function from the
 * mutation data to a result is expected.
 */
internal class VirtualCardRepositoryImplMutationMicroDepositVDClosure2 :
    suspend (MicroDepositVDMutation.Data) -> DrarinoResult<MicroDepositVD> {

    override suspend fun invoke(
        data: MicroDepositVDMutation.Data
    ): DrarinoResult<MicroDepositVD> {
        // Only status 0 counts as success; a missing status is reported as a message
        return when (data.microDepositVD.status) {
            // Status 0 and other statuses map the same data; only the wrapper differs.
            0 -> DrarinoResult.Success(data.mapToDomainModel())
            else -> DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
