package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.GetCryptoReceiveAddressData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** The address where the client receives an asset on a network. */
interface GetCryptoReceiveAddressUseCase {
    /**
     * The address is asked for one asset on one network, and both must be given.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        asset: String,
        cryptoNetwork: String,
    ): Flow<DrarinoResult<GetCryptoReceiveAddressData>>
}
