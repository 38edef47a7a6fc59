/*
 * Maps the catalog query's data to a CatalogType and always returns it as Success. There is no
 * status check, unlike the handlers that choose between Success and Message.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CatalogTypeIndentificationQuery
import com.drarino.domain.model.security.CatalogType
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryCatalogClosure2 :
    suspend (CatalogTypeIndentificationQuery.Data) -> DrarinoResult<CatalogType> {
    override suspend fun invoke(data: CatalogTypeIndentificationQuery.Data): DrarinoResult<CatalogType> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
