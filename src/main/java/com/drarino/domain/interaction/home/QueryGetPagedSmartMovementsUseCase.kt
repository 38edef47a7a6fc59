/*
 * Declares a query that streams a smart account's movements as paging data, using the caller's
 * page size and a nullable month date.
 */
package com.drarino.domain.interaction.home

import androidx.paging.PagingData
import com.drarino.domain.model.accountsmart.SmartMovement

import kotlinx.coroutines.flow.Flow

/**
 * A smart account's movements, page by page.
 */
interface QueryGetPagedSmartMovementsUseCase {
    suspend operator fun invoke(user: String, idBrand: Int, identificationNumber: String, accountToken: Long, pageSize: Int, monthDate: String?): Flow<PagingData<SmartMovement>>
}
