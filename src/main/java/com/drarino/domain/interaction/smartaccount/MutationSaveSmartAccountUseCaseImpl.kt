/*
 * Saves the smart account through SmartAccountRepository.mutationSaveAutomatedSmartAccount,
 * passing user, idBrand, identification and globalRequest in that order.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SaveSmartAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow


class MutationSaveSmartAccountUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationSaveSmartAccountUseCase {
    /**
     * globalRequest is a Long id passed through untouched, and the repository's Flow is returned
     * as is.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        globalRequest: Long
    ): Flow<DrarinoResult<SaveSmartAccount>> =
        smartAccountRepository.mutationSaveAutomatedSmartAccount(user, idBrand, identification, globalRequest)
}
