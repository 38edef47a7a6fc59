/*
 * Declares profile operations, each a suspend function returning Flow<DrarinoResult<...>>: contact
 * and signed-terms queries, email and phone changes, and card deletion. The email and phone change
 * mutations accept null for every String argument, while every member requires idBrand.
 */
package com.drarino.domain.repository

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface ProfileRepository {

    suspend fun queryCountryContact(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>>

    /**
     * pkUser is an Int here but a nullable String in mutationChangeEmail and mutationChangePhone.
     */
    suspend fun queryTermsAndConditionsSigned(
        styleDark: Boolean,
        pkUser: Int,
        identification: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<TermsAndConditionsSigned>>

    suspend fun mutationChangeEmail(
        pkUser: String?,
        user: String?,
        newEmail: String?,
        idBrand: Int
    ): Flow<DrarinoResult<com.drarino.domain.model.security.ChangeEmail>>

    suspend fun mutationChangePhone(
        pkUser: String?,
        user: String?,
        newPhoneNumber: String?,
        countryCode: String?,
        idBrand: Int
    ): Flow<DrarinoResult<com.drarino.domain.model.security.ChangePhone>>

    /**
     * Deletes the card idCard; a refusal comes back as a Success whose isApproved is not "true".
     */
    suspend fun mutationDeleteCardVD(
        requestCode: String,
        transactionCode: String,
        idBrand: Int,
        idCard: Long
    ): Flow<DrarinoResult<com.drarino.domain.model.virtualcard.DeleteCardVD?>>
}
