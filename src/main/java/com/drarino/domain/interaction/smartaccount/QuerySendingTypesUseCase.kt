package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SendingTypesResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The ways of sending money a scheduled payment (or a transfer) offers. */
interface QuerySendingTypesUseCase {
    /**
     * idBrand is a String in this query, unlike the Int that other smart-account queries take.
     */
    operator suspend fun invoke(
        isScheduledPayment: Boolean,
        idBrand: String,
        user: String,
    ): Flow<DrarinoResult<List<SendingTypesResult>>>
}
