/*
 * Maps two replies, the automatic-debit accounts and the client's bank accounts, to the same
 * ClientBankAccount type, with one private mapper for each.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetClientAutomaticDebitQuery
import com.drarino.data.networking.graphql.apollomodel.GetClientBankAccountQuery
import com.drarino.domain.model.credit.ClientBankAccount

/**
 * Both private mappers copy the same four fields, so a field added to ClientBankAccount has to be
 * filled in both.
 */
private fun GetClientAutomaticDebitQuery.GetClientAutomaticDebit.mapToDomainModel(): ClientBankAccount =
    ClientBankAccount(
        id = id,
        origin = origin,
        idCurrency = idCurrency,
        accountNumber = accountNumber
    )

/**
 * Called per item by the public GetClientBankAccountQuery mapper, in reply order.
 */
private fun GetClientBankAccountQuery.GetClientBankAccount.mapToDomainModel(): ClientBankAccount =
    ClientBankAccount(
        id = id,
        origin = origin,
        idCurrency = idCurrency,
        accountNumber = accountNumber
    )

/**
 * The accounts that can be debited automatically, in server order.
 */
fun GetClientAutomaticDebitQuery.Data.mapToDomainModel(): List<ClientBankAccount> =
    getClientAutomaticDebit.map { it.mapToDomainModel() }

/**
 * The client's registered accounts for the requested process, in server order.
 */
fun GetClientBankAccountQuery.Data.mapToDomainModel(): List<ClientBankAccount> =
    getClientBankAccount.map { it.mapToDomainModel() }
