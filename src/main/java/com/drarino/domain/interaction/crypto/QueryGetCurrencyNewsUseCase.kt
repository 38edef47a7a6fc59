/*
 * Declares the news contract for one currency; baseAsset comes first, ahead of user and idBrand,
 * unlike the order in most sibling use cases.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.CryptoCurrencyNews
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** The news feed of one crypto currency. */
interface QueryGetCurrencyNewsUseCase {
    suspend operator fun invoke(
        baseAsset: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CryptoCurrencyNews>>
}
