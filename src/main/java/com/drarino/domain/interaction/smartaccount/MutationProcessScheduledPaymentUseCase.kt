/*
 * Declares the setup of a scheduled payment. Sixteen values describe the accounts, the payee, the
 * amount, the e-mail, the dates and the recurrence; unlike most calls here, it takes no user or
 * idBrand.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ProcessScheduledPaymentResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Schedules a payment from a smart account. */
interface MutationProcessScheduledPaymentUseCase {
    /**
     * Every parameter except amount is a String, dates included, so swapped arguments still
     * compile. Named arguments at call sites keep them apart.
     */
    operator suspend fun invoke(
        nickname: String,
        typePaymentId: String,
        typeAccountId: String,
        identificationType: String,
        sourceAccount: String,
        destinationAccount: String,
        destinationName: String,
        destinationLastName: String,
        destinationBankId: String,
        amount: Double,
        email: String,
        reasonForPayment: String,
        startDate: String,
        endDate: String,
        schedule: String,
        recurrenceCode: String,
    ): Flow<DrarinoResult<ProcessScheduledPaymentResult>>
}
