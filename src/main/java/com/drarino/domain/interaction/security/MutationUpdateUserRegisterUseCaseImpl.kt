/*
 * Implements the registration-update contract by passing all fifteen arguments straight to the
 * security repository and returning its flow of user data.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationUpdateUserRegisterUseCaseImpl(private val securityRepository: SecurityRepository) :
    MutationUpdateUserRegisterUseCase {

    override suspend fun invoke(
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
    ): Flow<DrarinoResult<UserData?>> {
        // Fourteen of the fifteen arguments are String? passed by position, so a reordering in
        // this call or in the repository signature would compile yet send, say, the last name as
        // the first name. Collecting the returned flow is left to the caller.
        return securityRepository.mutationUpdateUserRegister(
            pkUser,
            user,
            email,
            phoneNumber,
            fullName,
            firstName,
            secondName,
            lastName,
            secondLastName,
            nationality,
            identification,
            countryCode,
            currentStep,
            idBrand,
            deviceId
        )
    }
}
