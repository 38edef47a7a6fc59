package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Requests the client's virtual card. pinfl is the client's identification and email the user
 * the request is made for.
 */
interface CardIssuanceNVUseCase {
    /**
     * No request type is taken here because the implementation fixes it to a virtual card.
     */
    suspend operator fun invoke(
        idClient: Long,
        pinfl: String,
        idLoanClient: Int,
        email: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CardIssuanceNV>>
}
