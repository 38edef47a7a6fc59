/*
 * Implements payment list processing by delegating to CreditRepository.mutationProcessPaymentList
 * and returning its Flow without changes.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.DestinyAccount
import com.drarino.domain.model.credit.ProcessPaymentList
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class MutationProcessPaymentListUseCaseImpl(
    private val creditRepository: CreditRepository
): MutationProcessPaymentListUseCase {
    override suspend operator fun invoke(
        user: String?,
        idBrand: Int,
        customerId: Int,
        identification: String?,
        originAccountNumber: String?,
        destinyAccountNumber: String?,
        currencyId: String?,
        customerName: String?,
        description: String?,
        destinyAccount: List<DestinyAccount>?,
        amount: Any?
    ): Flow<DrarinoResult<ProcessPaymentList>> {
        // orEmpty turns each nullable string into an empty string and a null destinyAccount list
        // into an empty list, so the repository never sees null for them. amount is the only
        // nullable value passed through as is. The arguments are packed two per line but stay in
        // interface order.
        return creditRepository.mutationProcessPaymentList(
            user.orEmpty(),
            idBrand, customerId,
            identification.orEmpty(), originAccountNumber.orEmpty(),
            destinyAccountNumber.orEmpty(), currencyId.orEmpty(),
            customerName.orEmpty(), description.orEmpty(),
            destinyAccount.orEmpty(), amount
        )
    }
}
