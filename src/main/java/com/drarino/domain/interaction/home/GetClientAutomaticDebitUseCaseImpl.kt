/*
 * Lists automatic-debit bank accounts via CreditRepository.queryGetClientAutomaticDebit and
 * returns the flow unchanged.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class GetClientAutomaticDebitUseCaseImpl(
    private val repository: CreditRepository
) : GetClientAutomaticDebitUseCase {
    /**
     * idClient and idLoanClient are adjacent Ints, so swapping them would compile unnoticed.
     */
    override suspend operator fun invoke(user: String, idBrand: Int, idClient: Int, idLoanClient: Int): Flow<DrarinoResult<List<ClientBankAccount>>> =
        repository.queryGetClientAutomaticDebit(user, idBrand, idClient, idLoanClient)
}
