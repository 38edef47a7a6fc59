/*
 * Declares the contract for loading country phone codes for a brand, returned as a flow of
 * results.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.CountryPhoneCodes
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryGetCountryPhoneCodesUseCase {
    suspend operator fun invoke(idBrand: Int): Flow<DrarinoResult<CountryPhoneCodes?>>
}
