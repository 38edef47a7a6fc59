package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The profession question of the credit application with its options; [dependent] is the user's pkUser. */
interface QueryProfessionsUseCase {
    /**
     * The user's key goes in as an Int named dependent, while the screen configuration takes its
     * pkUser as a String.
     */
    suspend operator fun invoke(
        dependent: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>
}
