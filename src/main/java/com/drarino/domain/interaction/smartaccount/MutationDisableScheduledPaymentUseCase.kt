/*
 * Declares disabling one scheduled payment, identified by its correlative number as a string.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.DisableScheduledPaymentResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Disables the scheduled payment with that correlative number. */
interface MutationDisableScheduledPaymentUseCase {
    /**
     * Only the correlative number is needed; no user or brand is passed.
     */
    operator suspend fun invoke(
        correlativeNumber: String,
    ): Flow<DrarinoResult<DisableScheduledPaymentResult>>
}
