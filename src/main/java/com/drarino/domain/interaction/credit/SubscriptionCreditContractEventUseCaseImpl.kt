/*
 * Forwards a contract-event request for one print id and brand to
 * CreditRepository.subscriptionCreditContractEvent and returns its flow, adding no buffering,
 * retry or filtering.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditContractEvent
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class SubscriptionCreditContractEventUseCaseImpl(
    private val creditRepository: CreditRepository,
) : SubscriptionCreditContractEventUseCase {
    /**
     * The element type lets a result carry a null event, so collectors must handle that case
     * themselves.
     */
    override suspend fun invoke(
        idPrint: Long,
        idBrand: Int,
    ): Flow<DrarinoResult<CreditContractEvent?>> =
        creditRepository.subscriptionCreditContractEvent(idPrint, idBrand)
}
