/*
 * Gets the account type by forwarding idBrand and user to
 * SmartAccountRepository.querySmartAccountType.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SmartAccountTypeResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QuerySmartAccountTypeUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    QuerySmartAccountTypeUseCase {
    override suspend operator fun invoke(
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<SmartAccountTypeResult>> {
        // The flow is returned unwrapped, so the caller collects the repository's emissions
        // directly.
        return smartAccountRepository.querySmartAccountType(idBrand, user)
    }
}
