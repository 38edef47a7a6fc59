/*
 * Declares the send contract, carrying the destination, network, amounts and feeId for one
 * outgoing transfer.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** Sends crypto to an address with the quoted fee. */
interface SendCryptoToAddressUseCase {
    /**
     * amount, fee, internalFee and taxAmount are consecutive Doubles, so the compiler cannot catch
     * a swap among them.
     */
    suspend operator fun invoke(
        pkUser: Int,
        identification: String,
        destinationAddress: String,
        feeId: String,
        asset: String,
        market: String,
        cryptoNetwork: String,
        amount: Double,
        fee: Double,
        internalFee: Double,
        taxAmount: Double,
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<SendCryptoToAddressData>>
}
