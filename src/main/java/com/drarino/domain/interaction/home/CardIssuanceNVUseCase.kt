package com.drarino.domain.interaction.home

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Asks the issuer for the user's Drarino Visa card. */
interface CardIssuanceNVUseCase {
    /**
     * Callers do not choose the request type, because the implementation always sends an issuance
     * request.
     */
    suspend operator fun invoke(
        idClient: Long,
        pinfl: String,
        idLoanClient: Int,
        email: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CardIssuanceNV>>
}
