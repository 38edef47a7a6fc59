/*
 * Builds a BankList365TypeAndAccountType from one query that returns both the 365 bank list and
 * the account types. Banks become BankTransfer365; the account-type wrapper becomes a
 * SmartAccountTypeResult of SmartAccountType items. Either part that arrives null stays null.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.BankList365TypeAndTypeAccountQuery
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SmartAccountType
import com.drarino.domain.model.accountsmart.SmartAccountTypeResult
import com.drarino.domain.model.credit.BankList365TypeAndAccountType

/**
 * bankId is read through its text, so "12" gives 12L, while "12.0" or non-numeric text throws
 * NumberFormatException.
 */
private fun BankList365TypeAndTypeAccountQuery.BankList365Type.mapToDomainModel(): BankTransfer365 {
    return BankTransfer365(
        bankId = bankId.toString().toLong(),
        name = name
    )
}

private fun BankList365TypeAndTypeAccountQuery.TypeAccount.mapToDomainModel(): SmartAccountTypeResult {
    return SmartAccountTypeResult(
        result = result.map { it.mapToDomainModel() }
    )
}

private fun BankList365TypeAndTypeAccountQuery.Result.mapToDomainModel(): SmartAccountType {
    return SmartAccountType(
        key = id,
        description = name
    )
}

fun BankList365TypeAndTypeAccountQuery.Data.mapToDomainModel(): BankList365TypeAndAccountType {
    return BankList365TypeAndAccountType(
        bankList365Type = bankList365Type?.map { it.mapToDomainModel() },
        typeAccount = typeAccount?.mapToDomainModel()
    )
}
