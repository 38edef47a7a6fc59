/*
 * Implements the pension-scheme lookup by returning the flow of
 * SmartAccountRepository.queryPensionScheme directly.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.PensionSchemeResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryPensionSchemeUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryPensionSchemeUseCase {
    /**
     * idBrand is an Int and user a String, so the compiler rejects a swapped order here.
     */
    override suspend operator fun invoke(idBrand: Int, user: String): Flow<DrarinoResult<PensionSchemeResult>> =
        smartAccountRepository.queryPensionScheme(idBrand, user)
}
