/*
 * Fetches a price quote by forwarding every argument to
 * CryptoRepository.getPriceQuoteAndCommission and returning that flow; no amount is checked or
 * converted here.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.PricesQuoteAndCommissionData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class GetPriceQuoteAndCommissionsUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : GetPriceQuoteAndCommissionsUseCase {
    /**
     * The nine values keep the interface order, asset through side; quoteAmount precedes
     * baseAmount in both places, so a change to one order must be made in the other.
     */
    override suspend operator fun invoke(
        asset: String,
        cryptoNetwork: String,
        idBrand: Int,
        user: String,
        market: String,
        identification: String,
        quoteAmount: Double,
        baseAmount: Double,
        side: String,
    ): Flow<DrarinoResult<PricesQuoteAndCommissionData>> = cryptoRepository.getPriceQuoteAndCommission(asset, cryptoNetwork, idBrand, user, market, identification, quoteAmount, baseAmount, side)
}
