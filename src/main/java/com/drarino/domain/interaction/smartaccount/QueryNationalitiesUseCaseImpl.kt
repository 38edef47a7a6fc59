/*
 * Answers the nationality query by returning the flow of SmartAccountRepository.queryNationality
 * unchanged.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Nationalities
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryNationalitiesUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryNationalitiesUseCase {
    /**
     * user and idBrand keep their order, and results, failures and cancellation all come from the
     * repository's flow.
     */
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<Nationalities>> =
        smartAccountRepository.queryNationality(user, idBrand)
}
