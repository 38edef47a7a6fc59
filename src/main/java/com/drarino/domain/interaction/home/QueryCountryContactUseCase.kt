package com.drarino.domain.interaction.home

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The contact channels (WhatsApp, phone) of the user's country.
 */
interface QueryCountryContactUseCase {
    /**
     * Only the user and the brand are sent, and callers pass no country.
     */
    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<CountryContact>>
}
