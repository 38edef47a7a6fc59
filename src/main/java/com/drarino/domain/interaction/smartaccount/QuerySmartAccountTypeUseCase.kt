/*
 * Contract for reading the smart-account type of one user and brand, delivered as a flow of
 * DrarinoResult.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SmartAccountTypeResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QuerySmartAccountTypeUseCase {
    operator suspend fun invoke(
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<SmartAccountTypeResult>>
}
