/*
 * Declares how a caller starts an initial smart account request for a user under a brand,
 * receiving a GlobalRequest through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationInitialRequestUseCase {

    suspend operator fun invoke(
        pkUser: Long,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<GlobalRequest>>
}
