/*
 * Loads the third address level from SmartAccountRepository.queryAddressLevelThree.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryAddressLevelThreeUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryAddressLevelThreeUseCase {
    /**
     * idAddressLevel1 and idAddressLevel2 are both Strings passed positionally, so swapping them
     * compiles but asks for the wrong parent pair.
     */
    override suspend operator fun invoke(user: String, idBrand: Int, idAddressLevel1: String, idAddressLevel2: String): Flow<DrarinoResult<AddressesLevel>> =
        smartAccountRepository.queryAddressLevelThree(user, idBrand, idAddressLevel1, idAddressLevel2)
}
