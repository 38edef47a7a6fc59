/*
 * Loads scheduled payments through SmartAccountRepository.queryScheduledPayments and returns its
 * flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ScheduledPayments
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow
import com.drarino.domain.repository.SmartAccountRepository

class QueryScheduledPaymentsUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) : QueryScheduledPaymentsUseCase {
    override suspend operator fun invoke(
        registrationState: String,
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<ScheduledPayments>> {
        // The order matches the repository signature; registrationState and user are both Strings,
        // so swapping them would compile but query the wrong data.
        return smartAccountRepository.queryScheduledPayments(registrationState, idBrand, user)
    }
}
