/*
 * Implements the user-validation contract by forwarding its ten arguments, in the same order, to
 * the security repository and returning its flow of user data.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationUserValidationUseCaseImpl(private val securityRepository: SecurityRepository) : MutationUserValidationUseCase {
    override suspend operator fun invoke(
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
    ): Flow<DrarinoResult<UserData?>> {
        // The call is positional and only idBrand and idDocument are Int, so swapping any two
        // String? arguments, such as the name parts, would still compile.
        return securityRepository.mutationUserValidation(
            email,
            currentStep,
            idBrand,
            idDocument,
            identification,
            firstName,
            secondName,
            firstSurname,
            secondSurname,
            deviceId
        )
    }
}
