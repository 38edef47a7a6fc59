/*
 * Requests a Visa card issuance through DrarinoVisaRepository.queryCardIssuanceNV, fixing the
 * request code so callers supply only client, loan and contact data.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.DrarinoVisaRepository
import kotlinx.coroutines.flow.Flow

/** An issuance request ("E") for the identification [pinfl]. */
class CardIssuanceNVUseCaseImpl(
    private val drarinoVisaRepository: DrarinoVisaRepository
) : CardIssuanceNVUseCase {
    /**
     * "E" sits second, between idClient and pinfl; callers cannot choose another code through this
     * use case.
     */
    override suspend fun invoke(
        idClient: Long,
        pinfl: String,
        idLoanClient: Int,
        email: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CardIssuanceNV>> =
        drarinoVisaRepository.queryCardIssuanceNV(idClient, "E", pinfl, idLoanClient, email, idBrand)
}
