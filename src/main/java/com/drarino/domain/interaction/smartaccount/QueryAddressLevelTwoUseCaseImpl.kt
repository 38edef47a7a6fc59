/*
 * Loads the second address level by passing user, idBrand and address to
 * SmartAccountRepository.queryAddressLevelTwo.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryAddressLevelTwoUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryAddressLevelTwoUseCase {
    /**
     * address is neither trimmed nor checked for emptiness here, and the repository's Flow is
     * returned unchanged.
     */
    override suspend operator fun invoke(user: String, idBrand: Int, address: String): Flow<DrarinoResult<AddressesLevel>> =
        smartAccountRepository.queryAddressLevelTwo(user, idBrand, address)
}
