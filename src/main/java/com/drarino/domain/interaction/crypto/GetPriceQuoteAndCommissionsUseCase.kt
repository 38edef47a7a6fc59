/*
 * Declares the quote-and-commission contract, answered as a flow of DrarinoResult wrapping
 * PricesQuoteAndCommissionData.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.PricesQuoteAndCommissionData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** A buy or sell price quote with its commissions. */
interface GetPriceQuoteAndCommissionsUseCase {
    /**
     * quoteAmount and baseAmount are both Doubles and side is a free String, so nothing here
     * restricts which values callers pass.
     */
    suspend operator fun invoke(
        asset: String,
        cryptoNetwork: String,
        idBrand: Int,
        user: String,
        market: String,
        identification: String,
        quoteAmount: Double,
        baseAmount: Double,
        side: String,
    ): Flow<DrarinoResult<PricesQuoteAndCommissionData>>
}
