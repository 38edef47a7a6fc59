/*
 * Declares the query for a list of the client's bank accounts, given user, brand, person, loan id
 * and category.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

interface QueryGetClientBankAccountUseCase {
    suspend operator fun invoke(user: String, idBrand: Int, idPerson: Int, idLoanId: Int, category: String): Flow<DrarinoResult<List<ClientBankAccount>>>
}
