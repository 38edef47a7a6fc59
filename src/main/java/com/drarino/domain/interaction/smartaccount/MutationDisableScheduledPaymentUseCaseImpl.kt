/*
 * Disables a scheduled payment by handing the correlative number to the smart account repository
 * and returning its result flow unchanged.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.DisableScheduledPaymentResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow
import com.drarino.domain.repository.SmartAccountRepository

class MutationDisableScheduledPaymentUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) : MutationDisableScheduledPaymentUseCase {
    override suspend operator fun invoke(
        correlativeNumber: String,
    ): Flow<DrarinoResult<DisableScheduledPaymentResult>> {
        // The number is not checked for blank values before the call.
        return smartAccountRepository.mutationDisableScheduledPayment(correlativeNumber)
    }
}
