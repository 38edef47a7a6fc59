/*
 * Declares the change-phone mutation; unlike the email change, pkUser arrives here already as a
 * string.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.security.ChangePhone
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationChangePhoneUseCase {
    /**
     * countryCode travels separately from phone.
     */
    suspend operator fun invoke(
        identification: String,
        phone: String,
        countryCode: String,
        pkUser: String,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<ChangePhone>>
}
