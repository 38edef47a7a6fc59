/*
 * Declares the historical-prices contract for one market, with paging controls beside the date
 * range.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.GetHistoricalCurrencyPrices
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** The price history of a market between two dates. */
interface QueryGetCurrencyHistoricalPricesUseCase {
    /**
     * Unlike most use cases here, user and idBrand come last; the dates are plain Strings with no
     * format enforced by the type.
     */
    suspend operator fun invoke(
        market: String,
        dataPoints: Long,
        startDate: String,
        endDate: String,
        paginationLimit: Int,
        paginationOffset: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<GetHistoricalCurrencyPrices>>
}
