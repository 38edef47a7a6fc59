/*
 * Deletes the card through the profile repository, forwarding request code, transaction code,
 * brand and card id in the declared order.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.virtualcard.DeleteCardVD
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

class MutationDeleteCardVDUseCaseImpl(private val profileRepository: ProfileRepository) : MutationDeleteCardVDUseCase {

    /**
     * Both codes are strings, so swapping them would compile yet send wrong values; the nullable
     * result comes back unchanged.
     */
    override suspend fun invoke(
        requestCode: String,
        transactionCode: String,
        idBrand: Int,
        idCard: Long
    ): Flow<DrarinoResult<DeleteCardVD?>> = profileRepository.mutationDeleteCardVD(requestCode, transactionCode, idBrand, idCard)
}
