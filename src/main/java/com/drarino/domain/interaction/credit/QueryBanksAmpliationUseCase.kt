/*
 * Declares the query that returns the BanksAmpliationList for a user and brand in a flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.BanksAmpliationList
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

interface QueryBanksAmpliationUseCase {
    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<BanksAmpliationList>>
}
