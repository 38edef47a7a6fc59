/*
 * Forwards the styleDark flag, user key, identification, user and brand unchanged to the profile
 * repository and returns its flow.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

class QueryTermsAndConditionsSignedUseCaseImpl(private val profileRepository: ProfileRepository) : QueryTermsAndConditionsSignedUseCase {

    /**
     * Nothing is cached here, so each call asks the repository again.
     */
    override suspend fun invoke(
        styleDark: Boolean,
        pkUser: Int,
        identification: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<TermsAndConditionsSigned>> = profileRepository.queryTermsAndConditionsSigned(styleDark, pkUser, identification, user, idBrand)
}
