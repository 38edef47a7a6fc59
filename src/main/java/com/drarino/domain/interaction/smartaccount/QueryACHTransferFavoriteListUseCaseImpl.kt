/*
 * Fetches saved ACH accounts by forwarding user, idBrand, isFavorite and identification to
 * SmartAccountRepository.queryACHTransferFavoriteList.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.FavoriteACHResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryACHTransferFavoriteListUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    QueryACHTransferFavoriteListUseCase {
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        isFavorite: Boolean,
        identification: String,
    ): Flow<DrarinoResult<FavoriteACHResult>> {
        // isFavorite is a plain Boolean, so every call must pick one value. The repository's Flow
        // comes back unchanged.
        return smartAccountRepository.queryACHTransferFavoriteList(user, idBrand, isFavorite, identification)
    }
}
