/*
 * Declares the query for one scheduled-payment catalog, picked by the type String, which comes
 * first, followed by user and idBrand.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ScheduleCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** A catalog of the scheduled-payment forms, by type. */
interface QueryGetScheduleCatalogUseCase {
    operator suspend fun invoke(
        type: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ScheduleCatalog>>
}
