/*
 * Moves a smart account application's status by calling
 * SmartAccountRepository.mutationUpdateSmartAccountStatus and returning its Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class MutationSmartAccountStatusUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationSmartAccountStatusUseCase {
    /**
     * status and flow are passed in the reverse of this method's parameter order, with status
     * first. Both are Strings, so swapping them compiles yet changes which value the repository
     * reads as each.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        flow: String,
        status: String,
        idRequestSysde: Long,
        idRequest: Long
    ): Flow<DrarinoResult<SmartAccountStatusResult>> =
        smartAccountRepository.mutationUpdateSmartAccountStatus(
            user, idBrand, identification, status, flow, idRequestSysde, idRequest
        )
}
