/*
 * Declares the contract for fetching client information for an identification, brand id and user
 * as a flow of results.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ClientInfoCr
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryDataInformationClientUseCase {
    suspend operator fun invoke(
        identification: String?,
        idBrand: Int,
        user: String?
    ): Flow<DrarinoResult<ClientInfoCr?>>
}
