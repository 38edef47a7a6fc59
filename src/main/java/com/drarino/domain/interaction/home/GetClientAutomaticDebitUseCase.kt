package com.drarino.domain.interaction.home

import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The bank accounts the client's automatic debit charges.
 */
interface GetClientAutomaticDebitUseCase {
    /**
     * No identification is sent, so the accounts are selected only by user, brand, client and loan
     * ids.
     */
    suspend operator fun invoke(user: String, idBrand: Int, idClient: Int, idLoanClient: Int): Flow<DrarinoResult<List<ClientBankAccount>>>
}
