/*
 * Fetches the client's bank accounts by passing user, idBrand, idPerson, idLoanId and category to
 * the credit repository in that order and returning its flow without changes.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryGetClientBankAccountUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryGetClientBankAccountUseCase {
    override suspend operator fun invoke(user: String, idBrand: Int, idPerson: Int, idLoanId: Int, category: String): Flow<DrarinoResult<List<ClientBankAccount>>> =
        creditRepository.queryGetClientBankAccount(user, idBrand, idPerson, idLoanId, category)
}
