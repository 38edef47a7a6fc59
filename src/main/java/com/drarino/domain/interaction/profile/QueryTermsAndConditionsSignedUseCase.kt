/*
 * Declares the fetch of the user's signed terms and conditions; styleDark is a flag sent along
 * with the user data.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryTermsAndConditionsSignedUseCase {
    /**
     * pkUser is an Int here, and identification and user must not be null.
     */
    suspend operator fun invoke(
        styleDark: Boolean,
        pkUser: Int,
        identification: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<TermsAndConditionsSigned>>
}
