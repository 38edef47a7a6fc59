/*
 * Declares a suspending invoke, so callers need a coroutine; user comes before idBrand, and the
 * options arrive inside a DrarinoResult flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.PaymentRecurrence
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The recurrence options of a scheduled payment. */
interface QueryPaymentRecurrenceUseCase {
    operator suspend fun invoke(
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<PaymentRecurrence>>
}
