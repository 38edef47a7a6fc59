/*
 * Declares the update of a saved card's nickname, masked number, expiry, cvv and verified flag for
 * a user and brand.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.virtualcard.UpdateCard
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationUpdateCardVDUseCase {
    /**
     * Expiry month and year are strings, not numbers, and id is a Long like the idCard used for
     * deletion.
     */
    suspend operator fun invoke(
        id: Long,
        identification: String,
        nickname: String,
        maskedCardNumber: String,
        expirationMonth: String,
        expirationYear: String,
        cvv: String,
        verified: Boolean,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<UpdateCard>>
}
