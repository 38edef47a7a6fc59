/*
 * Declares adding an ACH account, optionally as a favorite, from IBAN, holder data, identification
 * type and currency.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationAddACHAccountUseCase {
    /**
     * These parameter names differ from the repository's, and the implementation maps each one to
     * its repository name.
     */
    operator suspend fun invoke(
        idBrand: Int,
        user: String,
        ibanAccountNumber: String,
        favoriteName: String,
        addFavorite: Boolean,
        phoneTypeId: Int,
        accountILSId: Int,
        accountHolderName: String,
        accountHolderId: String,
        typeIdentification: Int,
        sourceCurrency: Int,
        accountHolderIban: String,
    ): Flow<DrarinoResult<ACHAccount>>
}
