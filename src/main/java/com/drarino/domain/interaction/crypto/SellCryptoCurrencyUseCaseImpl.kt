/*
 * Performs a sale by delegating to CryptoRepository.sellCryptoCurrency and returning its flow; no
 * fee arithmetic or total is computed in this class.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.SellCryptoCurrencyHQRData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class SellCryptoCurrencyUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : SellCryptoCurrencyUseCase {
    /**
     * All fourteen values go to the repository in exactly the interface order, pkUser first and
     * drarinoFee last; for example brandFee is thirteenth in both, so any reordering of the
     * signature needs the same change in this call.
     */
    override suspend operator fun invoke(
        pkUser: Int,
        pkPhysicalBank: String,
        market: String,
        commissionAmount: Double,
        commisionBDV: Double,
        accountToken: Long,
        idCurrencyTypeBank: Double,
        idEnterprises: Int,
        user: String,
        quote_id: String,
        amountInCurrency: Double,
        invpayFee: Double,
        brandFee: Double,
        drarinoFee: Double,
    ): Flow<DrarinoResult<SellCryptoCurrencyHQRData>> = cryptoRepository.sellCryptoCurrency(pkUser, pkPhysicalBank, market, commissionAmount, commisionBDV, accountToken, idCurrencyTypeBank, idEnterprises, user, quote_id, amountInCurrency, invpayFee, brandFee, drarinoFee)
}
