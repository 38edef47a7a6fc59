package com.drarino.domain.interaction.home

import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/**
 * Moves a smart account request to a new status and answers the document to sign.
 */
interface MutationAccountStatusUseCase {
    /**
     * Both request ids are required. idRequestSysde and idRequestGlobal are Longs and go to the
     * repository together.
     */
    suspend operator fun invoke(
        userName: String,
        idBrand: Int,
        identification: String,
        sPgsOrigen: String,
        httpMethod: String,
        idRequestSysde: Long,
        idRequestGlobal: Long,
    ): Flow<DrarinoResult<SmartAccountStatusResult>>
}
