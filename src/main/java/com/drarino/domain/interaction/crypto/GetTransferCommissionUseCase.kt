package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.GetTransferFeeData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** The commission of sending an amount of crypto to an address. */
interface GetTransferCommissionUseCase {
    /**
     * Every value that can shape the fee is passed: the destination, the asset, the network and
     * the amount.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        destinationAddress: String,
        asset: String,
        cryptoNetwork: String,
        amount: Double,
    ): Flow<DrarinoResult<GetTransferFeeData>>
}
