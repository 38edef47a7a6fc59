package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** Moves a smart account application to [status] within [flow]; answers the contract's signing URL. */
interface MutationSmartAccountStatusUseCase {

    /**
     * flow and status are both Strings, as are user and identification. idRequestSysde and
     * idRequest are both Longs.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        flow: String,
        status: String,
        idRequestSysde: Long,
        idRequest: Long
    ): Flow<DrarinoResult<SmartAccountStatusResult>>
}
