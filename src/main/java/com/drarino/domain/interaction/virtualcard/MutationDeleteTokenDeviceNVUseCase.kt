package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** Removes this device's card token; the outcome is read from the CardIssuanceNV it answers. */
interface MutationDeleteTokenDeviceNVUseCase {
    /**
     * idClient is an Int here, while card issuance takes it as a Long.
     */
    suspend operator fun invoke(
        identification: String,
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        idDevice: String,
    ): Flow<DrarinoResult<CardIssuanceNV>>
}
