/*
 * Contract for the relationship catalog; besides user and brand, it takes an integer option that
 * is passed on uninterpreted.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.RelationshipData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryRelationshipUseCase {

    suspend operator fun invoke(user: String, idBrand: Int, option: Int): Flow<DrarinoResult<RelationshipData>>
}
