/*
 * Requests a card by calling DrarinoVisaRepository.queryCardIssuanceNV with the caller's five
 * values plus the fixed REQUEST_TYPE.
 */
package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.DrarinoVisaRepository

import kotlinx.coroutines.flow.Flow

/** Always asks for a virtual card. */
class CardIssuanceNVUseCaseImpl(val repository: DrarinoVisaRepository) : CardIssuanceNVUseCase {
    /**
     * REQUEST_TYPE goes in second position, between idClient and pinfl, and the caller cannot
     * choose another type.
     */
    override suspend fun invoke(
        idClient: Long,
        pinfl: String,
        idLoanClient: Int,
        email: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CardIssuanceNV>> =
        repository.queryCardIssuanceNV(idClient, REQUEST_TYPE, pinfl, idLoanClient, email, idBrand)

    companion object {
        const val REQUEST_TYPE = "VIRTUAL"
    }
}
