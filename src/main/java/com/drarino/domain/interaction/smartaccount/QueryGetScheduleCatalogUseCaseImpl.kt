/*
 * Loads a schedule catalog by forwarding type, user and idBrand to
 * SmartAccountRepository.queryGetScheduleCatalog.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ScheduleCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow
import com.drarino.domain.repository.SmartAccountRepository

class QueryGetScheduleCatalogUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) : QueryGetScheduleCatalogUseCase {
    override suspend operator fun invoke(
        type: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ScheduleCatalog>> {
        // type is passed exactly as given, so an unknown or empty type is left for the repository
        // to answer.
        return smartAccountRepository.queryGetScheduleCatalog(type, user, idBrand)
    }
}
