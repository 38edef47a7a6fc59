/*
 * Declares the query for the third address level, which needs the ids picked at level one and
 * level two, in that order.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryAddressLevelThreeUseCase {

    suspend operator fun invoke(user: String, idBrand: Int, idAddressLevel1: String, idAddressLevel2: String): Flow<DrarinoResult<AddressesLevel>>
}
