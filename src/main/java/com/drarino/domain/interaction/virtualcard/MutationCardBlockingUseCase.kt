package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardBlocking

import kotlinx.coroutines.flow.Flow

/** Blocks the virtual card; the argument names are those the card screen's view model uses. */
interface MutationCardBlockingUseCase {
    /**
     * Several String arguments sit side by side, and the order here is the order the repository
     * receives them in.
     */
    suspend operator fun invoke(
        blockType: Int,
        setSpeiObservation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        transactionAuthorizedByClient: String,
        brand: Int,
    ): Flow<DrarinoResult<CardBlocking>>
}
