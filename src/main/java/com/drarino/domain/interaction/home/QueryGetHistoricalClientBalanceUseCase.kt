/*
 * Declares the home-package balance-history contract, identical in signature to the crypto-package
 * interface of the same name.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.crypto.GetHistoricalClientBalance
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The user's crypto balance between two dates (yyyy-MM-dd).
 */
interface QueryGetHistoricalClientBalanceUseCase {
    suspend operator fun invoke(user: String, idBrand: Int, identification: String, baseAsset: String, startDate: String, endDate: String): Flow<DrarinoResult<GetHistoricalClientBalance>>
}
