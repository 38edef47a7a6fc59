/*
 * Unblocks a card by forwarding all eight arguments, in order, to
 * VirtualCardRepository.mutationCardUnblocking; repository is a public val.
 */
package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardUnblocking
import com.drarino.domain.repository.VirtualCardRepository

import kotlinx.coroutines.flow.Flow

class MutationCardUnblockingUseCaseImpl(val repository: VirtualCardRepository) : MutationCardUnblockingUseCase {
    /**
     * Five Strings and three Ints pass positionally, so a swap of same-typed arguments, such as
     * token and traceAudit, would still compile.
     */
    override suspend fun invoke(
        observation: String,
        securityToken: Int,
        clientIdentification: String,
        token: String,
        cardInformation: String,
        loadIdentification: Int,
        traceAudit: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CardUnblocking>> = repository.mutationCardUnblocking(
        observation, securityToken, clientIdentification, token, cardInformation, loadIdentification, traceAudit, idBrand
    )
}
