/*
 * Implements the company-name lookup by passing its arguments straight to the repository's
 * identification query.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.Company
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryCompanyNameByIdentityUseCaseImpl(private val securityRepository: SecurityRepository) :
    QueryCompanyNameByIdentityUseCase {
    override suspend fun invoke(
        identification: String?,
        idBrand: Int,
        user: String?
    ): Flow<DrarinoResult<Company?>> {
        // Results and errors arrive through the returned flow of DrarinoResult; nothing is caught
        // or remapped here.
        return securityRepository.queryGetCompanyNameByIdentification(
            identification,
            idBrand,
            user
        )
    }
}
