/*
 * Looks up a transfer commission through CryptoRepository.getTransferCommission and returns its
 * flow untouched.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.GetTransferFeeData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class GetTransferCommissionUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : GetTransferCommissionUseCase {
    /**
     * Arguments keep their declared order; amount is passed as given, so a zero or negative value
     * reaches the repository without any check here.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        destinationAddress: String,
        asset: String,
        cryptoNetwork: String,
        amount: Double,
    ): Flow<DrarinoResult<GetTransferFeeData>> = cryptoRepository.getTransferCommission(user, idBrand, destinationAddress, asset, cryptoNetwork, amount)
}
