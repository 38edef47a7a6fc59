package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.MicroDepositVD

import kotlinx.coroutines.flow.Flow

/**
 * Verifies the virtual card with the micro-deposit amount the user read on the statement.
 */
interface MutationMicroDepositVDUseCase {
    /**
     * microDeposit stays a String, so the amount reaches the repository exactly as typed, without
     * number parsing.
     */
    suspend operator fun invoke(
        identification: String,
        idCard: Int,
        microDeposit: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<MicroDepositVD>>
}
