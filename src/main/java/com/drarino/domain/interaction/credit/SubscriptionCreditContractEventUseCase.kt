package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditContractEvent
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The events of the credit contract of [idPrint] (its link, its signature statuses) as they come. */
interface SubscriptionCreditContractEventUseCase {
    /**
     * A success may carry a null event, so callers must handle null rather than assume an event.
     */
    suspend operator fun invoke(
        idPrint: Long,
        idBrand: Int,
    ): Flow<DrarinoResult<CreditContractEvent?>>
}
