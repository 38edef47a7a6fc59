package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The credit application's steps (screen configuration) for a user request; [email] is the user. */
interface QueryScreenConfigUseCase {
    /**
     * pkUser is a String here, while the profession question takes the same user's key as an Int.
     */
    suspend operator fun invoke(
        pkUser: String,
        email: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>
}
