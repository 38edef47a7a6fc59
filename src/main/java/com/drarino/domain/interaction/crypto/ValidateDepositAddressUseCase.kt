package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.ValidateDepositAddressResponse
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** Checks a destination address: a valid one comes back with data. */
interface ValidateDepositAddressUseCase {
    /**
     * Both market and address are required, and the check is made for that market.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        address: String,
    ): Flow<DrarinoResult<ValidateDepositAddressResponse>>
}
