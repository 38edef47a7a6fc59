/*
 * Fulfils MutationInitialRequestUseCase by passing pkUser, idBrand and user, in that order, to
 * SmartAccountRepository.mutationInitialRequestSmartAccount and returning its Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow


class MutationInitialRequestUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationInitialRequestUseCase {
    /**
     * Nothing is validated or mapped here. Errors and progress reach the collector only as the
     * DrarinoResult values the repository emits.
     */
    override suspend operator fun invoke(
        pkUser: Long,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<GlobalRequest>> =
        smartAccountRepository.mutationInitialRequestSmartAccount(pkUser, idBrand, user)
}
