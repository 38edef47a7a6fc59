/*
 * Reads the civil status catalog through SmartAccountRepository.queryCivilStatus.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.CivilStatusResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryCivilStatusUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryCivilStatusUseCase {
    /**
     * There is no filter, so each call with the same user and brand asks the repository again;
     * nothing is cached here.
     */
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<CivilStatusResult>> =
        smartAccountRepository.queryCivilStatus(user, idBrand)
}
