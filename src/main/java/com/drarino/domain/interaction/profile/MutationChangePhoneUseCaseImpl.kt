/*
 * Implements the phone change by reordering the arguments into the profile repository's order:
 * pkUser, user, phone, country code, brand.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.security.ChangePhone
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

class MutationChangePhoneUseCaseImpl(private val profileRepository: ProfileRepository) : MutationChangePhoneUseCase {

    /**
     * identification is taken but not forwarded. The string arguments all share a type, so only
     * their order keeps phone and country code apart.
     */
    override suspend fun invoke(
        identification: String,
        phone: String,
        countryCode: String,
        pkUser: String,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<ChangePhone>> = profileRepository.mutationChangePhone(pkUser, user, phone, countryCode, idBrand)
}
