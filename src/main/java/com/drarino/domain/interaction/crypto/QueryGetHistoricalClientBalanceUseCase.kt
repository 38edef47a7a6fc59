/*
 * Declares the crypto-package balance-history contract; the home package declares an interface
 * with the same name and signature, so the import decides which one a caller binds to.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.GetHistoricalClientBalance
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** The client's crypto balance history between two dates. */
interface QueryGetHistoricalClientBalanceUseCase {
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        baseAsset: String,
        startDate: String,
        endDate: String,
    ): Flow<DrarinoResult<GetHistoricalClientBalance>>
}
