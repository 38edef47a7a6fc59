/*
 * Maps password structure validation query data to the domain model and returns it as a success
 * result in every case.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidatePasswordStructureQuery
import com.drarino.domain.model.security.ValidatePasswordStructure
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryValidatePasswordStructureClosure2 :
    suspend (ValidatePasswordStructureQuery.Data) -> DrarinoResult<ValidatePasswordStructure> {
    /**
     * No status is compared, so every payload passed in gets the Success wrapper, and the mapper
     * alone decides the fields.
     */
    override suspend fun invoke(data: ValidatePasswordStructureQuery.Data): DrarinoResult<ValidatePasswordStructure> =
        DrarinoResult.Success(data.mapToDomainModel())
}
