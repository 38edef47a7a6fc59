/*
 * Implements the core-log contract as a direct pass-through to the security repository.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationSaveRegisterCoreLogUseCaseImpl(val repository: SecurityRepository) :
    MutationSaveRegisterCoreLogUseCase {
    override suspend fun invoke(
        user: String?,
        idBrand: Int,
        process: String?,
        parameters: String?,
        result: String?
    ): Flow<DrarinoResult<SaveRegisterCoreLog?>> {
        // Arguments pass by position, so reordering parameters of the same String? type in either
        // signature would silently swap values.
        return repository.mutationSaveRegisterCoreLog(user, idBrand, process, parameters, result)
    }
}
