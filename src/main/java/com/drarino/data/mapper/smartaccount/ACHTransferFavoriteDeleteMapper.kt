/*
 * Maps the delete-ACH-favorite mutation response to the ACHAccount it returns, using the same
 * field mapping as the add-favorite mapper. The public Data extension returns null when
 * aCHTransferFavoriteDelete is null.
 */
package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteDeleteMutation
import com.drarino.domain.model.accountsmart.ACHAccount

    private fun ACHTransferFavoriteDeleteMutation.Result.mapToDomainModel(): ACHAccount {
        // toIntOrNull on the text form turns "5" into 5 and a null or non-numeric id into null, so
        // this parsing never throws. accountCategory is always left null.
        return ACHAccount(
            accountForAchTransferId = this.accountForAchTransferId.toString().toIntOrNull(),
            accountNumber = this.accountNumber,
            description = this.description,
            accountCategory = null,
            destinationBankDescription = this.destinationBankDescription,
            destinationBankId = this.destinationBankId.toString().toIntOrNull(),
            typeAccountId = this.typeAccountId.toString().toIntOrNull(),
            isFavorite = this.isFavorite,
            identificacionNumber = this.identificationTypeAccount,
        )
    }

    private fun ACHTransferFavoriteDeleteMutation.ACHTransferFavoriteDelete.mapToDomainModel(): ACHAccount {
        return this.result.mapToDomainModel()
    }

    fun ACHTransferFavoriteDeleteMutation.Data.mapToDomainModel(): ACHAccount? {
        return this.aCHTransferFavoriteDelete?.mapToDomainModel()
    }
