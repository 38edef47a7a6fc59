/*
 * Declares the contract for recording a core-log entry of user, process, parameters and result
 * under a required non-null brand id.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveRegisterCoreLogUseCase {
    suspend operator fun invoke(
        user: String?,
        idBrand: Int,
        process: String?,
        parameters: String?,
        result: String?
    ): Flow<DrarinoResult<SaveRegisterCoreLog?>>
}
