package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.ResendMicroDepositVD

import kotlinx.coroutines.flow.Flow

/**
 * Asks for a new micro-deposit on the virtual card.
 */
interface MutationResendMicroDepositVDUseCase {
    /**
     * No amount is taken, only the identification, card, user and brand.
     */
    suspend operator fun invoke(
        identification: String,
        idCard: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ResendMicroDepositVD>>
}
