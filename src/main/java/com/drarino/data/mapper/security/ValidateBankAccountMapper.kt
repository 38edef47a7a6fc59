/*
 * Converts the bank-account validation query result into a ValidateAccount by unwrapping
 * validateBankAccount and copying its fields in constructor order.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ValidateBankAccountQuery
import com.drarino.domain.model.security.ValidateAccount

    /**
     * bankId is converted to Int through its text form. If that text is not a whole number,
     * including when bankId is null, toInt throws.
     */
    private fun ValidateBankAccountQuery.ValidateBankAccount.mapToDomainModel(): ValidateAccount {
        return ValidateAccount(
            this.responseCode,
            this.responseMessage,
            this.identification,
            this.name,
            this.currency,
            this.sellPriceDollar,
            this.buyPriceDollar,
            this.bankId.toString().toInt(),
            this.bankName,
        )
    }

    fun ValidateBankAccountQuery.Data.mapToDomainModel(): ValidateAccount {
        return this.validateBankAccount.mapToDomainModel()
    }
