/*
 * Declares the removal of a customer's saved SINPE account, identified by identification and
 * idAccount, and answers with a SaveSinpeAccount through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Deletes a saved SINPE (IBAN) account. */
interface MutationManageSinpeAccountDeleteUseCase {
    /**
     * idAccount may be null, and implementations receive it as such.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        idAccount: Int?,
    ): Flow<DrarinoResult<SaveSinpeAccount>>
}
