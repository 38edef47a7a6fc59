/*
 * Updates the card by passing all ten arguments, in the interface's order, to the virtual card
 * repository rather than the profile repository used for deletion.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.virtualcard.UpdateCard
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.VirtualCardRepository

import kotlinx.coroutines.flow.Flow

class MutationUpdateCardVDUseCaseImpl(private val virtualCardRepository: VirtualCardRepository) : MutationUpdateCardVDUseCase {

    /**
     * Seven string parameters sit next to each other, so any reordering here or in the repository
     * still compiles but sends fields swapped, for example expiry month and year.
     */
    override suspend fun invoke(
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
    ): Flow<DrarinoResult<UpdateCard>> = virtualCardRepository.mutationUpdateCardVD(id, identification, nickname, maskedCardNumber, expirationMonth, expirationYear, cvv, verified, user, idBrand)
}
