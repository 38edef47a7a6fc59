/*
 * Declares the start of an identity verification that returns an IxsafenToken, given names,
 * identification, application id, brand and user.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Starts an identity verification and returns the capture SDK's token.
 */
interface MutationIxsaFenInitialProcessUseCase {
    /**
     * Every argument except brand may be null.
     */
    suspend operator fun invoke(
        names: String?,
        lastNames: String?,
        identification: String?,
        applicationId: String?,
        brand: Int,
        user: String?
    ): Flow<DrarinoResult<IxsafenToken>>
}
