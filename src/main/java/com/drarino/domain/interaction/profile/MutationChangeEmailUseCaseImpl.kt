/*
 * Implements the email change by sending pkUser as text, plus user, email and brand, to the
 * profile repository.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.security.ChangeEmail
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

class MutationChangeEmailUseCaseImpl(private val profileRepository: ProfileRepository) : MutationChangeEmailUseCase {

    /**
     * idClient, identification, registerId and changeUser are accepted to satisfy the interface
     * but not sent on; a pkUser of 42 becomes the string "42".
     */
    override suspend fun invoke(
        idClient: Int,
        pkUser: Int,
        identification: String,
        email: String,
        registerId: Int,
        changeUser: Boolean,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<ChangeEmail>> = profileRepository.mutationChangeEmail(pkUser.toString(), user, email, idBrand)
}
