/*
 * Serves as a suspend function that maps employment situation query data to a list of credit
 * catalogs.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.EmploymentSituationQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryEmploymentSituationClosure2 : suspend (
    EmploymentSituationQuery.Data
) -> DrarinoResult<List<CreditCatalog>> {

    override suspend fun invoke(
        data: EmploymentSituationQuery.Data
    ): DrarinoResult<List<CreditCatalog>> {

        // No field of the response is checked, so every call that returns ends in Success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
