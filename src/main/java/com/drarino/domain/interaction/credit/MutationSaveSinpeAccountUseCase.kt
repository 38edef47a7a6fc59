/*
 * Declares the use case that saves a user's IBAN account and yields the result as a flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Saves an IBAN account of the user's; [currencyId] is the currency's catalog id. */
interface MutationSaveSinpeAccountUseCase {
    /**
     * Only idBank and typeAccount have null defaults; the other nullable values must still be
     * passed, even when they are null.
     */
    suspend operator fun invoke(
        userId: String,
        brandId: Int,
        identification: String,
        iban: String,
        currencyId: Number,
        clientName: String,
        countryCode: String,
        idAccount: Long?,
        option: String?,
        email: String?,
        isFavorite: Boolean?,
        idBank: Long? = null,
        typeAccount: Int? = null,
    ): Flow<DrarinoResult<SaveSinpeAccount>>
}
