/*
 * Lists sending types through SmartAccountRepository.querySendingTypes and returns its flow of
 * lists unchanged.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SendingTypesResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow
import com.drarino.domain.repository.SmartAccountRepository

class QuerySendingTypesUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) : QuerySendingTypesUseCase {
    override suspend operator fun invoke(
        isScheduledPayment: Boolean,
        idBrand: String,
        user: String,
    ): Flow<DrarinoResult<List<SendingTypesResult>>> {
        // idBrand is a String here, not an Int as in the other queries, so it and user could be
        // swapped without a compile error.
        return smartAccountRepository.querySendingTypes(isScheduledPayment, idBrand, user)
    }
}
