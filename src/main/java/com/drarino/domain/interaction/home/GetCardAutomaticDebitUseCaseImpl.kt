/*
 * Lists automatic-debit cards via CreditRepository.queryGetCardAutomaticDebit, returning its flow
 * without filtering the list.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class GetCardAutomaticDebitUseCaseImpl(
    private val repository: CreditRepository
) : GetCardAutomaticDebitUseCase {
    /**
     * Arguments keep the interface order; an empty list from the repository passes through
     * unchanged.
     */
    override suspend operator fun invoke(user: String, identification: String, idBrand: Int, idClient: Long, idLoanClient: Long): Flow<DrarinoResult<List<CardVisaDirect>>> =
        repository.queryGetCardAutomaticDebit(user, identification, idBrand, idClient, idLoanClient)
}
