/*
 * Implements the document-type catalog query by delegating to the repository's generic catalog
 * call.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.CatalogType
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryCatalogDocumentTypeUseCaseImpl(private val serviceRepository: SecurityRepository) :
    QueryCatalogDocumentTypeUseCase {
    /**
     * The null default for the flag is inherited from the interface, because Kotlin forbids an
     * override from redeclaring it.
     */
    override suspend operator fun invoke(
        idBrand: Int,
        user: String?,
        isTransferIdentification: Int?
    ): Flow<DrarinoResult<CatalogType?>> {
        return serviceRepository.queryCatalog(idBrand, user, isTransferIdentification)
    }
}
