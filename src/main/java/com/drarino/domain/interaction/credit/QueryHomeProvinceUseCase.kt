/*
 * Declares the province query, which takes no parent identifier, unlike the canton and district
 * queries.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The home province question with its options. */
interface QueryHomeProvinceUseCase {
    /**
     * A province's identifier from these options is what the canton query takes as
     * fkCatalogIdentifier.
     */
    suspend operator fun invoke(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>
}
