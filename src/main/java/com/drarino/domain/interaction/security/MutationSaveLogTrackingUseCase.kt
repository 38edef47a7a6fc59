/*
 * Declares the contract for submitting a tracking-log record with optional identity, key and
 * payload fields, delivered as a flow of wrapped results.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.SaveLogTracking
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveLogTrackingUseCase {
    suspend operator fun invoke(
        identification: String?,
        pkUser: Int?,
        keySearch: String?,
        data: String?,
        idBrand: Int?
    ): Flow<DrarinoResult<SaveLogTracking?>>
}
