/*
 * Fetches the home canton question and the options of the province given as fkCatalogIdentifier,
 * passing pkUser, user, idBrand, fkCatalogIdentifier and idUserRequest to the credit repository in
 * that order.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryHomeCantonUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryHomeCantonUseCase {
    override suspend fun invoke(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>> =
        creditRepository.queryHomeCanton(pkUser, user, idBrand, fkCatalogIdentifier, idUserRequest)
}
