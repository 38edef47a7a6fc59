/*
 * Saves a contact's smart account as a favourite through the same repository call that
 * MutationUpdateFavoriteSmartUseCaseImpl uses, adapting only the nullable text fields.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.repository.SmartAccountRepository

class MutationUpdateFavoriteContactSmartUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    MutationUpdateFavoriteContactSmartUseCase {
    /**
     * The operator modifier is inherited from the interface, so invoke-style calls still work. The
     * return type is inferred from the repository call, which is why this file has no Flow import;
     * it must stay a Flow of SmartFavoriteResult for the override to compile. idFavorite,
     * idAccountType and idCurrencyAccount keep their nulls.
     */
    override suspend fun invoke(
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
    ) = smartAccountRepository.mutationUpdateFavoriteContactSmart(
        idBrand, user, idFavorite, idAccountType, idCustomer, accountNumber, accountName ?: "", email,
        active, isFavorite, phoneNumber ?: "", idCurrencyAccount, titularName,
    )
}
