/*
 * Saves an IBAN account through the smart account repository, adapting the currency id and the
 * email before the call.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository
import kotlinx.coroutines.flow.Flow

class MutationSaveSinpeAccountUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository,
) : MutationSaveSinpeAccountUseCase {
    /**
     * currencyId becomes a Long by truncation, so 2.7 would be sent as 2, and a null email is sent
     * as an empty string. Callers that omit idBank and typeAccount through the interface get its
     * null defaults here.
     */
    override suspend fun invoke(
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
        idBank: Long?,
        typeAccount: Int?,
    ): Flow<DrarinoResult<SaveSinpeAccount>> = smartAccountRepository.mutationManageSinpeAccountSave(
        userId, brandId, identification, iban, currencyId.toLong(), clientName, countryCode,
        idAccount, option, email.orEmpty(), isFavorite, idBank, typeAccount,
    )
}
