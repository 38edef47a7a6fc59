/*
 * Implements the bank-account check by forwarding to SecurityRepository, not the credit repository
 * its neighbouring use cases call, and returns that flow unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository
import kotlinx.coroutines.flow.Flow

class QueryValidateBankAccountUseCaseImpl(
    private val securityRepository: SecurityRepository,
) : QueryValidateBankAccountUseCase {
    /**
     * All five arguments, a null bankCode included, are passed in declaration order without
     * checks.
     */
    override suspend fun invoke(
        iban: String,
        identification: String,
        bankCode: String?,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ValidateAccount>> =
        securityRepository.queryValidateBankAccount(iban, identification, bankCode, user, idBrand)
}
