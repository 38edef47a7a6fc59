/*
 * Implements the phone-save contract as a pass-through that forwards its arguments by name to the
 * security repository and returns that flow unchanged.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class MutationUserPhoneMobileSaveUseCaseImpl @Inject constructor(
    val repository: SecurityRepository
) : MutationUserPhoneMobileSaveUseCase {

    override suspend fun invoke(
        idBrand: Int,
        idWalletCard: String?,
        manufacture: String?,
        pkUser: Long,
        serialNumber: String?,
        user: String?
    ): Flow<DrarinoResult<UserPhoneMobileSave>> {
        return repository.mutationUserPhoneMobileSave(
            idBrand = idBrand,
            idWalletCard = idWalletCard,
            manufacture = manufacture,
            pkUser = pkUser,
            serialNumber = serialNumber,
            user = user
        )
    }
}
