package com.drarino.domain.model.accountsmart

/**
 * Full detail of one saved ACH account, as returned by the favorite "get" query.
 */
data class ACHAccountFull(
    val accountForAchTransferId: Int? = null,
    val accountNumber: String? = null,
    val description: String? = null,
    val titularName: String? = null,
    val notificationEmail: String? = null,
    val identificacionNumber: String? = null,
    val typeAccountId: Int? = null,
    val destinationBankId: Int? = null,
    val typeAccountDescription: String? = null,
    val destinationBankDescription: String? = null,
    val status: Int? = null,
    val destinationIdentificationBank: String? = null,
    val transferState: String? = null,
    val accountTypeCode: String? = null,
    val aCHTypeAccountCode: String? = null,
    val aCHPurposeType: String? = null,
    val aPIACHAccountCode: String? = null,
    val identificationNumberAccount: String? = null,
    val destinationAccountCurrency: Int? = null,
    val destinationAccountCurrencyId: String? = null,
    val isFavorite: Boolean? = null,
    val identificationTypeAccount: Int? = null,
)
