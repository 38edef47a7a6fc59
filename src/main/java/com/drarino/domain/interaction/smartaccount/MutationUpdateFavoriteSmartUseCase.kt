/*
 * Declares the saving of a smart account among the user's favourites. phoneNumber, identification
 * and areaCode may be null, and the answer is a SmartFavoriteResult through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationUpdateFavoriteSmartUseCase {
    operator suspend fun invoke(
        idBrand: Int,
        user: String,
        phoneNumber: String?,
        idTypeDocument: Int,
        idAccountType: Long,
        accountNumber: String,
        name: String,
        email: String,
        active: Boolean,
        favorite: Boolean,
        identification: String?,
        areaCode: Int?,
        nickname: String,
    ): Flow<DrarinoResult<SmartFavoriteResult>>
}
