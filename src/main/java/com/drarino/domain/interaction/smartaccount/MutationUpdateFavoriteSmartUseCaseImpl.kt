package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

/**
 * Saves a favourite smart account through
 * SmartAccountRepository.mutationUpdateFavoriteContactSmart, the call the contact-favourite use
 * case also makes, passing each value by parameter name.
 */
class MutationUpdateFavoriteSmartUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    MutationUpdateFavoriteSmartUseCase {
    override suspend operator fun invoke(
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
    ): Flow<DrarinoResult<SmartFavoriteResult>> {
        // idFavorite is always null here, and a null phoneNumber goes out as an empty string.
        // titularName takes identification when it is present, else nickname. For example,
        // identification null with nickname "Home" sends "Home", while identification "A1" sends
        // "A1" and the nickname is not sent at all.
        return smartAccountRepository.mutationUpdateFavoriteContactSmart(
            idBrand = idBrand,
            user = user,
            idFavorite = null,
            idAccountType = idTypeDocument,
            idCustomer = idAccountType,
            accountNumber = accountNumber,
            accountName = name,
            email = email,
            active = active,
            isFavorite = favorite,
            phoneNumber = phoneNumber ?: "",
            idCurrencyAccount = areaCode,
            titularName = identification ?: nickname,
        )
    }
}
