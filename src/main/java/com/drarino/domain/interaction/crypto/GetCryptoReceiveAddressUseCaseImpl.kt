/*
 * Obtains the receive address by delegating to CryptoRepository.getCryptoReceiveAddress and
 * returning that flow with no transformation.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.GetCryptoReceiveAddressData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class GetCryptoReceiveAddressUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : GetCryptoReceiveAddressUseCase {
    /**
     * The order user, idBrand, identification, asset, cryptoNetwork matches the repository call
     * exactly; asset and cryptoNetwork are both Strings, so transposing them would compile without
     * warning.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        asset: String,
        cryptoNetwork: String,
    ): Flow<DrarinoResult<GetCryptoReceiveAddressData>> = cryptoRepository.getCryptoReceiveAddress(user, idBrand, identification, asset, cryptoNetwork)
}
