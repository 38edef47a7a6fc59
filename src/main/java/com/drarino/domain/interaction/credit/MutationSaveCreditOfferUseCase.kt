/*
 * Defines the contract for saving a credit offer for a user and request under a brand, returning a
 * Flow of results.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.SaveCreditOffer
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveCreditOfferUseCase {
    suspend operator fun invoke(
        pkUser:Long,
        idUserRequest:Long,
        idBrand:Int
    ): Flow<DrarinoResult<SaveCreditOffer>>
}
