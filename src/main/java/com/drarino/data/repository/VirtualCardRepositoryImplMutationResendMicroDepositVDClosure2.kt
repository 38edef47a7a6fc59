/*
 * Wraps the mapped result of a resend micro-deposit mutation, choosing the result kind from the
 * response status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ResendMicroDepositVDMutation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.ResendMicroDepositVD

internal class VirtualCardRepositoryImplMutationResendMicroDepositVDClosure2 :
    suspend (ResendMicroDepositVDMutation.Data) -> DrarinoResult<ResendMicroDepositVD> {

    /**
     * Unlike the pay-credit function, a null status falls to the else branch here, so it yields
     * Message with the mapped data rather than Success.
     */
    override suspend fun invoke(
        data: ResendMicroDepositVDMutation.Data
    ): DrarinoResult<ResendMicroDepositVD> {
        // Only status 0 counts as success; a missing status is reported as a message
        return when (data.resendMicroDepositVD.status) {
            0 -> DrarinoResult.Success(data.mapToDomainModel())
            else -> DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
