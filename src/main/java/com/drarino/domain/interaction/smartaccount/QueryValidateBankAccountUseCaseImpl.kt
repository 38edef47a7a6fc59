package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryValidateBankAccountUseCaseImpl(private val securityRepository: SecurityRepository) :
    QueryValidateBankAccountUseCase {
    /**
     * Named arguments bind each value to its repository parameter, so their order here does not
     * matter. agreement, possibly null, is passed as email.
     */
    override suspend operator fun invoke(
        identification: String,
        bankId: String,
        agreement: String?,
        username: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ValidateAccount>> {
        // The account typed is the IBAN; the user name travels as the customer; bankId empty means any bank.
        return securityRepository.queryValidateBankAccount(
            iban = identification,
            idCustomer = username,
            bankCode = bankId.ifEmpty { null },
            email = agreement,
            idBrand = idBrand,
        )
    }
}
