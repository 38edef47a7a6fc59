package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardUnblocking

import kotlinx.coroutines.flow.Flow

/**
 * Unblocks the virtual card. The names are those the card screen's view model passes:
 * securityToken is the client id, clientIdentification and traceAudit the user's email, token the
 * card token, cardInformation the channel and loadIdentification the loan id.
 */
interface MutationCardUnblockingUseCase {
    /**
     * The order here is the order mutationCardUnblocking receives them in. Any change must be made
     * on both sides together, since most arguments share a type.
     */
    suspend operator fun invoke(
        observation: String,
        securityToken: Int,
        clientIdentification: String,
        token: String,
        cardInformation: String,
        loadIdentification: Int,
        traceAudit: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CardUnblocking>>
}
