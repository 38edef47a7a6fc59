/*
 * Adds an ACH account by renaming each argument to the smart account repository's parameter and
 * calling the repository once.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class MutationAddACHAccountUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    MutationAddACHAccountUseCase {
    override suspend operator fun invoke(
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
    ): Flow<DrarinoResult<ACHAccount>> {
        // Named arguments make the mapping explicit: favoriteName goes to description, phoneTypeId
        // to typeAccountId, accountILSId to destinationBankId, sourceCurrency to
        // destinationCurrencyId and accountHolderIban to document. Changing a name here changes
        // which repository parameter receives the value.
        return smartAccountRepository.mutationAddACHAccount(
            idBrand = idBrand,
            user = user,
            accountNumber = ibanAccountNumber,
            titularName = accountHolderName,
            isFavorite = addFavorite,
            typeAccountId = phoneTypeId,
            destinationBankId = accountILSId,
            description = favoriteName,
            identificationNumber = accountHolderId,
            identificationTypeAccount = typeIdentification,
            destinationCurrencyId = sourceCurrency,
            document = accountHolderIban,
        )
    }
}
