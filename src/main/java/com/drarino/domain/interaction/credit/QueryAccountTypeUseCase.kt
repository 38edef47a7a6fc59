/*
 * Declares the query that gives a user and brand's account types as a RegularExpressionList.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.RegularExpressionList
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

interface QueryAccountTypeUseCase {
    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<RegularExpressionList>>
}
