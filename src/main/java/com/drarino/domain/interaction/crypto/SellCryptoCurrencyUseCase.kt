/*
 * Declares the sell contract, whose fourteen arguments carry user, bank, quote and fee details for
 * one sale.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.SellCryptoCurrencyHQRData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** Sells crypto at a quoted price. */
interface SellCryptoCurrencyUseCase {
    /**
     * Seven arguments are Doubles, idCurrencyTypeBank among them, and several sit side by side, so
     * misordered values compile without warning.
     */
    suspend operator fun invoke(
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
    ): Flow<DrarinoResult<SellCryptoCurrencyHQRData>>
}
