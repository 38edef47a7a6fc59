/*
 * Declares the query for a customer's saved SINPE accounts, with two optional values, isFavorite
 * and option.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryListSinpeAccountUseCase {

    /**
     * isFavorite and option default to null, so callers may leave both out.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        country: String,
        idAccount: Long,
        accountNumber: String,
        isFavorite: Boolean? = null,
        option: String? = null
    ): Flow<DrarinoResult<SinpeAccountResult>>
}
