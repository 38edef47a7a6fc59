/*
 * Maps two ACH favorite queries to domain models: the list query becomes a FavoriteACHResult of
 * ACHAccount entries, and the get query becomes a single ACHAccountFull. Each public Data
 * extension returns null when its payload is null; otherwise it passes the payload's result
 * through private mappers written for that query's generated types. Numeric ids are parsed with
 * toString().toIntOrNull(), so values that cannot be read as numbers become null instead of
 * throwing.
 */
package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteGetQuery
import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteListQuery
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.ACHAccountFull
import com.drarino.domain.model.accountsmart.FavoriteACHResult

    // List
    private fun ACHTransferFavoriteListQuery.Result.mapToDomainModel(): ACHAccount {
        // Builds one list entry. The list query's idBank, idTypeAccount and
        // identificationTypeAccount fill the account's bank, type and identification fields, each
        // parsed to Int or null, and accountCategory is always null.
        return ACHAccount(
            accountForAchTransferId = this.accountForAchTransferId.toString().toIntOrNull(),
            accountNumber = this.accountNumber,
            accountCategory = null,
            titularName = this.fullNameDestination,
            destinationBankDescription = this.destinationBankDescription,
            notificationEmail = this.destinationAccountCurrency,
            destinationAccountCurrency = this.destinationAccountCurrencyId.toString().toIntOrNull(),
            description = this.description,
            destinationBankId = this.idBank.toString().toIntOrNull(),
            typeAccountId = this.idTypeAccount.toString().toIntOrNull(),
            isFavorite = this.isFavorite,
            identificacionNumber = this.identificationTypeAccount.toString().toIntOrNull(),
        )
    }

    /**
     * Maps every result element in order, so an empty result list gives a FavoriteACHResult with
     * an empty list.
     */
    private fun ACHTransferFavoriteListQuery.ACHTransferFavoriteList.mapToDomainModel(): FavoriteACHResult {
        return FavoriteACHResult(
            listFavoriteAccount = this.result.map { it.mapToDomainModel() },
        )
    }

    fun ACHTransferFavoriteListQuery.Data.mapToDomainModel(): FavoriteACHResult? {
        return this.aCHTransferFavoriteList?.mapToDomainModel()
    }

    // Get
    private fun ACHTransferFavoriteGetQuery.Result.mapToDomainModel(): ACHAccountFull {
        // Copies the detailed account fields one to one and parses only the four id-like values as
        // Int. A value such as "7" becomes 7, and anything non-numeric or null becomes null.
        return ACHAccountFull(
            accountForAchTransferId = this.accountForAchTransferId.toString().toIntOrNull(),
            accountNumber = this.accountNumber,
            description = this.description,
            titularName = this.titularName,
            notificationEmail = this.notificationEmail,
            identificacionNumber = this.identificacionNumber,
            typeAccountId = this.typeAccountId.toString().toIntOrNull(),
            destinationBankId = this.destinationBankId.toString().toIntOrNull(),
            typeAccountDescription = this.typeAccountDescription,
            destinationBankDescription = this.destinationBankDescription,
            status = this.status,
            destinationIdentificationBank = this.destinationIdentificationBank,
            transferState = this.transferState,
            accountTypeCode = this.accountTypeCode,
            aCHTypeAccountCode = this.aCHTypeAccountCode,
            aCHPurposeType = this.aCHPurposeType,
            aPIACHAccountCode = this.aPIACHAccountCode,
            identificationNumberAccount = this.identificationNumberAccount,
            destinationAccountCurrency = this.destinationAccountCurrencyId.toString().toIntOrNull(),
            destinationAccountCurrencyId = this.destinationAccountCurrency,
            isFavorite = this.isFavorite,
            identificationTypeAccount = this.identificationTypeAccount,
        )
    }

    private fun ACHTransferFavoriteGetQuery.ACHTransferFavoriteGet.mapToDomainModel(): ACHAccountFull {
        return this.result.mapToDomainModel()
    }

    /**
     * When aCHTransferFavoriteGet is null, the result is null rather than an empty ACHAccountFull.
     */
    fun ACHTransferFavoriteGetQuery.Data.mapToDomainModel(): ACHAccountFull? {
        return this.aCHTransferFavoriteGet?.mapToDomainModel()
    }
