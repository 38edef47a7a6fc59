package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Renames a saved SINPE (IBAN) account or changes whether it is a favourite. */
interface MutationManageSinpeAccountUpdateUseCase {
    /**
     * idCurrency, idBank and typeAccount are all Longs, and accountNumber and nameAccount are both
     * Strings, so a reordered call still compiles.
     */
    suspend operator fun invoke(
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
    ): Flow<DrarinoResult<SaveSinpeAccount>>
}
