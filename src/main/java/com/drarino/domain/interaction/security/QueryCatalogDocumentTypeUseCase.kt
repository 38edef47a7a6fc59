/*
 * Declares the contract for loading the document-type catalog for a brand and user; the transfer
 * flag defaults to null when omitted.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.CatalogType
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryCatalogDocumentTypeUseCase {
    operator suspend fun invoke(
        idBrand: Int,
        user: String?,
        isTransferIdentification: Int? = null
    ): Flow<DrarinoResult<CatalogType?>>
}
