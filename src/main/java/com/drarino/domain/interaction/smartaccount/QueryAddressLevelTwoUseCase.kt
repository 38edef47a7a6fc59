/*
 * Declares the query for the second address level, narrowed by one String, address, besides user
 * and brand.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryAddressLevelTwoUseCase {

    suspend operator fun invoke(user: String, idBrand: Int, address: String): Flow<DrarinoResult<AddressesLevel>>
}
