/*
 * Blocks a card by forwarding all nine arguments, in order, to
 * VirtualCardRepository.mutationCardBlocking; repository is a public val.
 */
package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardBlocking
import com.drarino.domain.repository.VirtualCardRepository

import kotlinx.coroutines.flow.Flow

class MutationCardBlockingUseCaseImpl(val repository: VirtualCardRepository) : MutationCardBlockingUseCase {
    /**
     * Four Ints and five Strings travel positionally, so a swap within one type would still
     * compile.
     */
    override suspend fun invoke(
        blockType: Int,
        setSpeiObservation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        transactionAuthorizedByClient: String,
        brand: Int,
    ): Flow<DrarinoResult<CardBlocking>> = repository.mutationCardBlocking(
        blockType, setSpeiObservation, idClient, email, cardToken, source, idLoan, transactionAuthorizedByClient, brand
    )
}
