/*
 * Declares the lookup of country contact data for a user name and brand.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryCountryContactUseCase {
    /**
     * The security package has a like contract that differs only in the parameter name.
     */
    suspend operator fun invoke(
        userName: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>>
}
