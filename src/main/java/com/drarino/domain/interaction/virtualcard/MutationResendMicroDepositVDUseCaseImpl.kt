/*
 * Requests a new micro-deposit by forwarding identification, idCard, user and idBrand to
 * VirtualCardRepository.mutationResendMicroDepositVD.
 */
package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.ResendMicroDepositVD
import com.drarino.domain.repository.VirtualCardRepository

import kotlinx.coroutines.flow.Flow

class MutationResendMicroDepositVDUseCaseImpl(val repository: VirtualCardRepository) : MutationResendMicroDepositVDUseCase {
    /**
     * identification and user are both Strings, in first and third place, so keep them aligned
     * with the repository's parameter order.
     */
    override suspend fun invoke(
        identification: String,
        idCard: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ResendMicroDepositVD>> =
        repository.mutationResendMicroDepositVD(identification, idCard, user, idBrand)
}
