package com.drarino.domain.interaction.home

import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/**
 * The SINPE accounts a product screen's user has registered, before opening the smart account.
 */
interface QueryProductSinpeAccountsUseCase {
    /**
     * Returns all the accounts in one DrarinoResult instead of a paged flow, so there is no page
     * size to choose.
     */
    suspend operator fun invoke(
        email: String,
        idBrand: Int,
        identification: String,
        sessionId: String,
        companyIdNumber: Long,
        gToken: String,
    ): Flow<DrarinoResult<SinpeAccountResult>>
}
