/*
 * Declares the listing of a customer's saved ACH transfer accounts, given an isFavorite flag,
 * answered as a FavoriteACHResult through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.FavoriteACHResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryACHTransferFavoriteListUseCase {
    operator suspend fun invoke(
        user: String,
        idBrand: Int,
        isFavorite: Boolean,
        identification: String,
    ): Flow<DrarinoResult<FavoriteACHResult>>
}
