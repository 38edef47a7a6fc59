/*
 * registrationState is a plain String placed before idBrand and user, and nothing at this level
 * restricts its values.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ScheduledPayments
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The user's scheduled payments in one registration state. */
interface QueryScheduledPaymentsUseCase {
    operator suspend fun invoke(
        registrationState: String,
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<ScheduledPayments>>
}
