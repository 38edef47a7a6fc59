/*
 * Declares the contract for saving a user's phone record, with wallet card id, manufacturer and
 * serial number, and with required brand and Long user keys.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationUserPhoneMobileSaveUseCase {
    suspend operator fun invoke(
        idBrand: Int, idWalletCard: String?, manufacture: String?,
        pkUser: Long, serialNumber: String?, user: String?
    ): Flow<DrarinoResult<UserPhoneMobileSave>>
}
