/*
 * Declares the contract for updating a user's registration record, from contact details and name
 * parts through nationality, identification, country code and current step, keyed by user fields
 * and a required brand id.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationUpdateUserRegisterUseCase {
    suspend operator fun invoke(
        pkUser: String?,
        user: String?,
        email: String?,
        phoneNumber: String?,
        fullName: String?,
        firstName: String?,
        secondName: String?,
        lastName: String?,
        secondLastName: String?,
        nationality: String?,
        identification: String?,
        countryCode: String?,
        currentStep: String?,
        idBrand: Int,
        deviceId: String?
    ): Flow<DrarinoResult<UserData?>>
}
