package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.BankList365TypeAndAccountType
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The banks reachable by Transfer 365 and the account types. */
interface QueryBankList365TypeAndAccountTypeUseCase {
    /**
     * idBrand comes before user here, the reverse of most credit queries.
     */
    suspend operator fun invoke(
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<BankList365TypeAndAccountType>>
}
