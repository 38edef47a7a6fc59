/*
 * Declares the query for a customer's local-transfer favourites, picked by idCustomer and an
 * isFavorite flag, answered as a List<LocalFavorite> through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.LocalFavorite
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryLocalTransferFavoriteUseCase {
    operator suspend fun invoke(
        idBrand: Int,
        user: String,
        isFavorite: Boolean,
        idCustomer: Long,
    ): Flow<DrarinoResult<List<LocalFavorite>>>
}
