package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/**
 * Saves a contact's smart account (reached by phone) among the user's favorites. The name and the
 * phone may be missing in the contact: they are sent empty then.
 */
interface MutationUpdateFavoriteContactSmartUseCase {
    /**
     * idFavorite, idAccountType and idCurrencyAccount may also be null. Unlike accountName and
     * phoneNumber, they reach the repository as null, with no empty-value substitute.
     */
    suspend operator fun invoke(
        idBrand: Int,
        user: String,
        idFavorite: Long?,
        idAccountType: Int?,
        idCustomer: Long,
        accountNumber: String,
        accountName: String?,
        email: String,
        active: Boolean,
        isFavorite: Boolean,
        phoneNumber: String?,
        idCurrencyAccount: Int?,
        titularName: String,
    ): Flow<DrarinoResult<SmartFavoriteResult>>
}
