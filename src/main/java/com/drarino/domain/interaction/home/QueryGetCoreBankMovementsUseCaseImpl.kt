/*
 * Fetches a page of movements from SmartAccountRepository.queryGetCoreBankMovements and returns
 * that flow unchanged.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.accountsmart.SmartMovementsResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryGetCoreBankMovementsUseCaseImpl(
    private val repository: SmartAccountRepository
) : QueryGetCoreBankMovementsUseCase {
    /**
     * A null monthDate is forwarded as null, and pageNumber and pageSize go through without bounds
     * checks, so zero or negative values reach the repository.
     */
    override suspend operator fun invoke(user: String, idBrand: Int, identificationNumber: String, accountToken: Long, pageNumber: Int, pageSize: Int, monthDate: String?): Flow<DrarinoResult<SmartMovementsResult>> =
        repository.queryGetCoreBankMovements(user, idBrand, identificationNumber, accountToken, pageNumber, pageSize, monthDate)
}
