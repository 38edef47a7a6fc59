/*
 * Hands the four query arguments, in order, to SmartAccountRepository.queryLocalTransferFavorite
 * and returns its flow as is, adding no mapping, caching or error handling.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.LocalFavorite
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryLocalTransferFavoriteUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    QueryLocalTransferFavoriteUseCase {
    override suspend operator fun invoke(
        idBrand: Int,
        user: String,
        isFavorite: Boolean,
        idCustomer: Long,
    ): Flow<DrarinoResult<List<LocalFavorite>>> {
        // isFavorite is forwarded as given; this class does not filter the returned list.
        return smartAccountRepository.queryLocalTransferFavorite(idBrand, user, isFavorite, idCustomer)
    }
}
