/*
 * Fetches the home district question and the options of the canton given as fkCatalogIdentifier,
 * passing pkUser, user, idBrand, fkCatalogIdentifier and idUserRequest to the credit repository in
 * that order.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryHomeDistrictUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryHomeDistrictUseCase {
    override suspend fun invoke(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>> =
        creditRepository.queryHomeDistrict(pkUser, user, idBrand, fkCatalogIdentifier, idUserRequest)
}
