package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** The banks that take Transfer 365 payments, for the destination bank of a scheduled payment. */
interface QueryBankListTransfer365UseCase {
    /**
     * Takes idBrand before user, the reverse of most queries here. The types differ, so a swapped
     * call fails to compile.
     */
    operator suspend fun invoke(
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<List<BankTransfer365>>>
}
