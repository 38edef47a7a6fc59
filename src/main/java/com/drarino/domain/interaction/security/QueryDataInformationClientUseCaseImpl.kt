/*
 * Implements the client-information query as a thin delegation to the security repository.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ClientInfoCr
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryDataInformationClientUseCaseImpl(private val serviceRepository: SecurityRepository) :
    QueryDataInformationClientUseCase {
    override suspend fun invoke(
        identification: String?,
        idBrand: Int,
        user: String?
    ): Flow<DrarinoResult<ClientInfoCr?>> {
        // Argument order matches the repository call, and identification and user are both
        // String?, so a swap would compile unnoticed.
        return serviceRepository.queryDataInformationClient(identification, idBrand, user)
    }
}
