package com.drarino.domain.interaction.home

import androidx.paging.PagingData
import com.drarino.domain.model.crypto.CryptoCurrencyMovement
import kotlinx.coroutines.flow.Flow

/** The user's crypto movements between two dates (year-month-day), page by page. */
interface QueryGetCryptoCurrencyMovementsUseCase {
    /**
     * This is not a suspend function. It returns a PagingData flow at once, and the pages load as
     * that flow is collected.
     */
    operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        beginDate: String,
        endDate: String,
        pageSize: Int,
    ): Flow<PagingData<CryptoCurrencyMovement>>
}
