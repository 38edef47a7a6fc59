/*
 * Carries a SINPE account update to SmartAccountRepository.mutationManageSinpeAccountUpdate with
 * all ten values in the interface's order, and hands back the repository's Flow of
 * SaveSinpeAccount.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository
import kotlinx.coroutines.flow.Flow

class MutationManageSinpeAccountUpdateUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationManageSinpeAccountUpdateUseCase {
    /**
     * Every field of the account travels with the call, not only the name or the favourite flag.
     * Callers must therefore supply the unchanged values too; only idAccount may be null.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        accountNumber: String,
        idCurrency: Long,
        nameAccount: String,
        idAccount: Int?,
        isFavorite: Boolean,
        idBank: Long,
        typeAccount: Long,
    ): Flow<DrarinoResult<SaveSinpeAccount>> = smartAccountRepository.mutationManageSinpeAccountUpdate(
        user, idBrand, identification, accountNumber, idCurrency, nameAccount, idAccount, isFavorite, idBank, typeAccount
    )
}
