/*
 * Turns the save-bank-account mutation result into a SaveClientBankAccount. The public Data mapper
 * calls the private entity mapper. That mapper takes isUpdate as updateAccount and asks
 * mapMessageToDomainModel to gather status, message and detail from the same object into a
 * MessageError.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SaveClientBankAccountMutation
import com.drarino.domain.model.credit.SaveClientBankAccount
import com.drarino.domain.model.util.error.MessageError

private fun SaveClientBankAccountMutation.SaveClientBankAccount.mapMessageToDomainModel(): MessageError {
    return MessageError(
        status = status,
        message = message,
        detail = detail
    )
}

private fun
        SaveClientBankAccountMutation.SaveClientBankAccount.mapToDomainModel(): SaveClientBankAccount {
    return SaveClientBankAccount(
        updateAccount = isUpdate,
        messageError = mapMessageToDomainModel()
    )
}

fun SaveClientBankAccountMutation.Data.mapToDomainModel(): SaveClientBankAccount {
    return saveClientBankAccount.mapToDomainModel()
}
