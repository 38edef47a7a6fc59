/*
 * Serves the profession query by returning the flow of
 * SmartAccountRepository.queryProfessionsSmart unchanged.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Professions
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryProfessionSmartUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryProfessionSmartUseCase {
    /**
     * Arguments pass through as declared, user then idBrand; the use case keeps no state besides
     * the repository, so one instance can serve repeated calls.
     */
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<Professions>> =
        smartAccountRepository.queryProfessionsSmart(user, idBrand)
}
