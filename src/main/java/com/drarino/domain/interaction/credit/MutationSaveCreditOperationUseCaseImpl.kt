/*
 * Saves the credit operation of a user request by handing idUserRequest, pkUser, user and idBrand
 * to the credit repository in the interface's order.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.SaveCreditOperation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class MutationSaveCreditOperationUseCaseImpl(
    private val creditRepository: CreditRepository,
) : MutationSaveCreditOperationUseCase {
    /**
     * No mapping happens here; the repository's flow is returned directly.
     */
    override suspend fun invoke(
        idUserRequest: Long,
        pkUser: Long,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<SaveCreditOperation>> =
        creditRepository.mutationSaveCreditOperation(idUserRequest, pkUser, user, idBrand)
}
