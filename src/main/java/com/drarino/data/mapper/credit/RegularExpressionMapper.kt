/*
 * Maps the bank-account-types query, which carries regular-expression entries, into a
 * RegularExpressionList holding one RegularExpression per entry, in the returned order.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.BankAccountTypesQuery
import com.drarino.domain.model.credit.RegularExpression
import com.drarino.domain.model.credit.RegularExpressionList

/**
 * Fields pass straight through; no pattern is compiled or checked here.
 */
private fun BankAccountTypesQuery.RegularExpression.mapToDomainModel(): RegularExpression {
    return RegularExpression(
        regularExpression = regularExpression,
        key = key,
        description = description,
        expression = expression,
        foreignKey = foreignKey,
        disbursementAccount = disbursementAccount
    )
}

fun BankAccountTypesQuery.Data.mapToDomainModel(): RegularExpressionList {
    return RegularExpressionList(
        regularExpression = regularExpression.map { it.mapToDomainModel() }
    )
}
