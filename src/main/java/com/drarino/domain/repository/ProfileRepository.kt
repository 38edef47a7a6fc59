package com.drarino.domain.repository

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Profile lookups. The user and idBrand arguments appear on every call, as in the other
 * repositories.
 */
interface ProfileRepository {

    suspend fun queryCountryContact(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>>

    /**
     * styleDark selects the theme of the returned terms, in the same way as systemInDarkTheme in
     * CreditRepository.
     */
    suspend fun queryTermsAndConditionsSigned(
        styleDark: Boolean,
        pkUser: Int,
        identification: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<TermsAndConditionsSigned>>
}
