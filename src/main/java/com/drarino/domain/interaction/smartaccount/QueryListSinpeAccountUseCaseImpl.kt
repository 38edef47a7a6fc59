/*
 * Looks up SINPE accounts by passing all eight values to SmartAccountRepository.querySinpeAccount
 * and returning its Flow of SinpeAccountResult.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryListSinpeAccountUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryListSinpeAccountUseCase {
    /**
     * Kotlin forbids default values on an override, so the null defaults come from the interface.
     * A call such as useCase(user, brand, id, country, 0L, "") reaches the repository with
     * isFavorite and option both null.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        country: String,
        idAccount: Long,
        accountNumber: String,
        isFavorite: Boolean?,
        option: String?
    ): Flow<DrarinoResult<SinpeAccountResult>> =
        smartAccountRepository.querySinpeAccount(
            user, idBrand, identification, country, idAccount, accountNumber, isFavorite, option
        )
}
