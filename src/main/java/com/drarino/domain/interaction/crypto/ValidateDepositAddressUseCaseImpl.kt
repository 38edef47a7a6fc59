/*
 * Validates a deposit address by delegating to CryptoRepository.validateDepositAddress and
 * returning that flow; what an invalid address produces is left entirely to the repository.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.ValidateDepositAddressResponse
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class ValidateDepositAddressUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : ValidateDepositAddressUseCase {
    /**
     * The five arguments are forwarded in the order received.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        address: String,
    ): Flow<DrarinoResult<ValidateDepositAddressResponse>> = cryptoRepository.validateDepositAddress(user, idBrand, identification, market, address)
}
