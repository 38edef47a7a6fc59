package com.drarino.domain.interaction.security

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The contact channels (WhatsApp link, ...) of a brand's country.
 */
interface QueryCountryContactUseCase {
    /**
     * username is required. The result belongs to the brand's country.
     */
    suspend operator fun invoke(
        username: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>>
}
