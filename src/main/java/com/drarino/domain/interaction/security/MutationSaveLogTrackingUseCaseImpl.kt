/*
 * Implements the tracking-log contract by handing every argument, unchanged and in order, to the
 * security repository and returning its flow as is.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.SaveLogTracking
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationSaveLogTrackingUseCaseImpl(val securityRepository: SecurityRepository) :
    MutationSaveLogTrackingUseCase {
    override suspend operator fun invoke(
        identification: String?,
        pkUser: Int?,
        keySearch: String?,
        data: String?,
        idBrand: Int?
    ): Flow<DrarinoResult<SaveLogTracking?>> {
        // No validation happens here, so null arguments reach the repository untouched.
        return securityRepository.mutationSaveLogTracking(
            identification,
            pkUser,
            keySearch,
            data,
            idBrand
        )
    }
}
