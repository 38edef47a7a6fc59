/*
 * Maps the Data of a CompanyCantonQuery response to a list of CreditCatalog entries, as a suspend
 * function object that can be passed as a converter.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CompanyCantonQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryCompanyCantonClosure2 :
    suspend (CompanyCantonQuery.Data) -> DrarinoResult<List<CreditCatalog>> {

    /**
     * Always returns Success; an exception thrown by the mapper propagates uncaught.
     */
    override suspend fun invoke(data: CompanyCantonQuery.Data) : DrarinoResult<List<CreditCatalog>>
        = DrarinoResult.Success(data.mapToDomainModel())
}
