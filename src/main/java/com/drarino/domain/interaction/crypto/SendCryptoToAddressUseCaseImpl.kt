/*
 * Sends crypto by forwarding all thirteen arguments to CryptoRepository.sendCryptoToAddress and
 * returning its flow; no fee or amount is recomputed here.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class SendCryptoToAddressUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : SendCryptoToAddressUseCase {
    /**
     * The call keeps the interface order exactly, pkUser first and user last; for example fee is
     * ninth in both, so a change to either signature must be mirrored in the other.
     */
    override suspend operator fun invoke(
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
    ): Flow<DrarinoResult<SendCryptoToAddressData>> = cryptoRepository.sendCryptoToAddress(pkUser, identification, destinationAddress, feeId, asset, market, cryptoNetwork, amount, fee, internalFee, taxAmount, idBrand, user)
}
