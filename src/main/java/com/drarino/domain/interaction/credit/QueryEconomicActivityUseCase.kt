package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The economic activity question of the credit application with its options. */
interface QueryEconomicActivityUseCase {
    /**
     * The order is pkUser, idUserRequest, user, idBrand; the two Int ids can be swapped unnoticed.
     */
    suspend operator fun invoke(
        pkUser: Int,
        idUserRequest: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>
}
