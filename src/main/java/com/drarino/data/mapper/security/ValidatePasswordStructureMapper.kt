/*
 * Maps the password-structure query result to ValidatePasswordStructure, passing data through and
 * replacing a null status with 0 and a null message or detail with an empty string.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ValidatePasswordStructureQuery
import com.drarino.domain.model.security.ValidatePasswordStructure

    fun ValidatePasswordStructureQuery.Data.mapToDomainModel(): ValidatePasswordStructure {
        return ValidatePasswordStructure(
            data = this.validatePasswordStructure.data,
            status = this.validatePasswordStructure.status ?: 0,
            message = this.validatePasswordStructure.message ?: "",
            detail = this.validatePasswordStructure.detail ?: "",
        )
    }
