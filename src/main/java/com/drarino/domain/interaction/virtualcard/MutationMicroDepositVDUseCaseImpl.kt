/*
 * Submits the micro-deposit check through VirtualCardRepository.mutationMicroDepositVD and returns
 * its flow.
 */
package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.MicroDepositVD
import com.drarino.domain.repository.VirtualCardRepository

import kotlinx.coroutines.flow.Flow

class MutationMicroDepositVDUseCaseImpl(val repository: VirtualCardRepository) : MutationMicroDepositVDUseCase {
    /**
     * microDeposit stays a String and is forwarded unparsed, so formatting such as decimal
     * separators is not normalised here.
     */
    override suspend fun invoke(
        identification: String,
        idCard: Int,
        microDeposit: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<MicroDepositVD>> =
        repository.mutationMicroDepositVD(identification, idCard, microDeposit, user, idBrand)
}
