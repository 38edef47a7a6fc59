/*
 * Saves a user request's credit offer by passing pkUser, idUserRequest and idBrand to the credit
 * repository in the same order and returning its flow as it is.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.SaveCreditOffer
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class MutationSaveCreditOfferUseCaseImpl(
    private val creditRepository: CreditRepository,
) : MutationSaveCreditOfferUseCase {
    override suspend fun invoke(
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
    ): Flow<DrarinoResult<SaveCreditOffer>> =
        creditRepository.mutationSaveCreditOffer(pkUser, idUserRequest, idBrand)
}
