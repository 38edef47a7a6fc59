package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidatePasswordStructure
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The rules a new password must follow for the user's brand.
 */
interface QueryValidatePasswordStructureUseCase {
    /**
     * pkUser is an Int here, while user may be null.
     */
    suspend operator fun invoke(
        idBrand: Int,
        pkUser: Int,
        user: String?
    ): Flow<DrarinoResult<ValidatePasswordStructure>>
}
