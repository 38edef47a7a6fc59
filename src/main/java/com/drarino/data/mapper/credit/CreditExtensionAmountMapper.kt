/*
 * Maps the CreditExtensionAmountQuery result to a single domain CreditExtensionAmount. The public
 * Data mapper delegates to a private one that copies labels and text fields directly and converts
 * the numeric ones.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.CreditExtensionAmountQuery
import com.drarino.domain.model.credit.CreditExtensionAmount

private fun CreditExtensionAmountQuery.CreditExtensionAmount.mapToDomainModel(): CreditExtensionAmount =
    CreditExtensionAmount(
        amountMax = amountMax.toString().toDouble(),
        amountMin = amountMin.toString().toDouble(),
        labelAmountMaxAvailable = labelAmountMaxAvailable,
        labelAmountMinAvailable = labelAmountMinAvailable,
        symbol = symbol,
        amountTract = amountTract,
        idLoanClient = idLoanClient.toString().toLong(),
        idProductBase = idProductBase,
        cicle = cicle,
        quotaMax = quotaMax.toString().toDouble(),
        promissoryNote = promissoryNote,
        amountMinDisbursementCK = amountMinDisbursementCK.toString().toDouble(),
        paramMore = paramMore
    )

fun CreditExtensionAmountQuery.Data.mapToDomainModel(): CreditExtensionAmount =
    creditExtensionAmount.mapToDomainModel()
