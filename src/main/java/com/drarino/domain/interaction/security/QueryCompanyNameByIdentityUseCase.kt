/*
 * Declares the contract for looking up a company name from an identification string, brand id and
 * user.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.Company
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryCompanyNameByIdentityUseCase {
    suspend operator fun invoke(
        identification: String?, idBrand: Int, user: String?
    ): Flow<DrarinoResult<Company?>>
}
