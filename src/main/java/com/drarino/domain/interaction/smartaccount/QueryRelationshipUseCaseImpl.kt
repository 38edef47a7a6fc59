/*
 * Fetches relationship data by forwarding user, idBrand and option to
 * SmartAccountRepository.queryRelationship.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.RelationshipData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryRelationshipUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryRelationshipUseCase {
    /**
     * option is neither checked nor defaulted here, so any value, including zero or a negative
     * number, reaches the repository.
     */
    override suspend operator fun invoke(user: String, idBrand: Int, option: Int): Flow<DrarinoResult<RelationshipData>> =
        smartAccountRepository.queryRelationship(user, idBrand, option)
}
