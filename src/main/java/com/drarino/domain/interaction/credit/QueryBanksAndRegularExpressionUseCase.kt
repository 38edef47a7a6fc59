package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The banks question and the account number patterns of each bank. */
interface QueryBanksAndRegularExpressionUseCase {
    /**
     * Ids are Int here, while the save mutations take pkUser and idUserRequest as Long.
     */
    suspend operator fun invoke(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<BanksAndRegularExpression>>
}
