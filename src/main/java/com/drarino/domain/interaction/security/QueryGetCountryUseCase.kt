/*
 * Declares the country list lookup used for nationality choices.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The countries offered as nationality.
 */
interface QueryGetCountryUseCase {
    /**
     * user may be null.
     */
    suspend operator fun invoke(
        user: String?
    ): Flow<DrarinoResult<CountryList>>
}
