/*
 * Declares the contract for validating a user from email, current step, document type id,
 * identification and four name parts, plus a device id, under a required brand id.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationUserValidationUseCase {
    suspend operator fun invoke(
        email: String?,
        currentStep: String?,
        idBrand: Int,
        idDocument: Int,
        identification: String?,
        firstName: String?,
        secondName: String?,
        firstSurname: String?,
        secondSurname: String?,
        deviceId: String?
    ): Flow<DrarinoResult<UserData?>>
}
