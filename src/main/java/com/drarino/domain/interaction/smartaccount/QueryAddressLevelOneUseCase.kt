/*
 * Declares the query for the first level of the address catalog for a user and brand.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryAddressLevelOneUseCase {

    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<AddressesLevel>>
}
