/*
 * Implements the paged movements query by handing every argument, in the same order, to the smart
 * account repository and returning its paging flow untouched.
 */
package com.drarino.domain.interaction.home

import androidx.paging.PagingData
import com.drarino.domain.model.accountsmart.SmartMovement
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryGetPagedSmartMovementsUseCaseImpl(
    private val repository: SmartAccountRepository
) : QueryGetPagedSmartMovementsUseCase {
    /**
     * No paging state is kept here, so the repository does all page loading.
     */
    override suspend operator fun invoke(user: String, idBrand: Int, identificationNumber: String, accountToken: Long, pageSize: Int, monthDate: String?): Flow<PagingData<SmartMovement>> =
        repository.getPagedMovements(user, idBrand, identificationNumber, accountToken, pageSize, monthDate)
}
