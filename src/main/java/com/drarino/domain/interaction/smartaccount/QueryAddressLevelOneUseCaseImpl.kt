/*
 * Loads the first address level through SmartAccountRepository.queryAddressLevelOne. It needs no
 * parent id, unlike the level-two and level-three queries.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryAddressLevelOneUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryAddressLevelOneUseCase {
    /**
     * The repository's Flow is returned as is.
     */
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<AddressesLevel>> =
        smartAccountRepository.queryAddressLevelOne(user, idBrand)
}
