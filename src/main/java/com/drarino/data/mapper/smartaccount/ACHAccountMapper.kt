/*
 * Maps the add-ACH-favorite mutation result to an ACHAccount. The public Data extension returns
 * null when aCHTransferFavoriteAdd is null; otherwise it unwraps the payload's result through two
 * private mappers.
 */
package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.AddACHAccountMutation
import com.drarino.domain.model.accountsmart.ACHAccount

    /**
     * Ids are parsed from their text with toIntOrNull, so "12" gives 12, while a non-numeric or
     * null value gives null. accountCategory is always null.
     */
    private fun AddACHAccountMutation.Result.mapToDomainModel(): ACHAccount {
        return ACHAccount(
            accountForAchTransferId = this.accountForAchTransferId.toString().toIntOrNull(),
            accountNumber = accountNumber,
            description = description,
            accountCategory = null,
            destinationBankDescription = destinationBankDescription,
            destinationBankId = destinationBankId.toString().toIntOrNull(),
            typeAccountId = typeAccountId.toString().toIntOrNull(),
            isFavorite = isFavorite,
            identificacionNumber = identificationTypeAccount,
        )
    }

    private fun AddACHAccountMutation.ACHTransferFavoriteAdd.mapToDomainModel(): ACHAccount {
        return this.result.mapToDomainModel()
    }

    fun AddACHAccountMutation.Data.mapToDomainModel(): ACHAccount? {
        return this.aCHTransferFavoriteAdd?.mapToDomainModel()
    }
