/*
 * Returns the recurrence options by delegating straight to
 * SmartAccountRepository.queryPaymentRecurrence.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.PaymentRecurrence
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow
import com.drarino.domain.repository.SmartAccountRepository

class QueryPaymentRecurrenceUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) : QueryPaymentRecurrenceUseCase {
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<PaymentRecurrence>> {
        // Nothing is transformed: whatever the repository emits, success or failure, reaches the
        // caller in the same order and form.
        return smartAccountRepository.queryPaymentRecurrence(user, idBrand)
    }
}
