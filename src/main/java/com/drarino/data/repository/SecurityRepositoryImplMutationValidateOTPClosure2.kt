/*
 * Wraps the mapped ValidateOTP model in Success every time. No status field of the mutation
 * response is read, so a Message result never comes from here.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidateOTPMutation
import com.drarino.domain.model.security.ValidateOTP
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplMutationValidateOTPClosure2 :
    suspend (ValidateOTPMutation.Data) -> DrarinoResult<ValidateOTP> {
    override suspend fun invoke(data: ValidateOTPMutation.Data): DrarinoResult<ValidateOTP> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
