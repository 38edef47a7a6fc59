/*
 * Deletes a saved SINPE account by forwarding user, idBrand, identification and idAccount to
 * SmartAccountRepository.mutationManageSinpeAccountDelete.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository
import kotlinx.coroutines.flow.Flow

class MutationManageSinpeAccountDeleteUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationManageSinpeAccountDeleteUseCase {
    /**
     * A null idAccount reaches the repository as null. Nothing here checks the account or the
     * identification, and the repository's Flow is returned as is.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        idAccount: Int?,
    ): Flow<DrarinoResult<SaveSinpeAccount>> =
        smartAccountRepository.mutationManageSinpeAccountDelete(user, idBrand, identification, idAccount)
}
