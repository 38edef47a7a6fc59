/*
 * Pays a credit by forwarding the nine arguments to VirtualCardRepository.mutationPayCreditVD and
 * returning its flow.
 */
package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.PayCreditVisaDirect
import com.drarino.domain.repository.VirtualCardRepository

import kotlinx.coroutines.flow.Flow

class MutationPayCreditVDUseCaseImpl(val repository: VirtualCardRepository) : MutationPayCreditVDUseCase {
    /**
     * amount is a Double passed unrounded and unvalidated, and cvv is forwarded as given; five Int
     * ids travel positionally, so their order matters.
     */
    override suspend fun invoke(
        identification: String,
        idCard: Int,
        idClient: Int,
        idLoanClient: Int,
        idCurrency: Int,
        amount: Double,
        cvv: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<PayCreditVisaDirect>> =
        repository.mutationPayCreditVD(identification, idCard, idClient, idLoanClient, idCurrency, amount, cvv, user, idBrand)
}
