package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.ExchangeRateQuery
import com.drarino.data.networking.graphql.apollomodel.ListSinpeAccountQuery
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountDeleteMutation
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountSaveMutation
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountUpdateMutation
import com.drarino.domain.model.accountsmart.ExchangeRateResult
import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.accountsmart.SinpeAccount
import com.drarino.domain.model.accountsmart.SinpeAccountResult

/**
 * The registered SINPE (IBAN) accounts: id and IBAN number of each, in server order.
 */
fun ListSinpeAccountQuery.Data.mapToDomainModel(): SinpeAccountResult =
    SinpeAccountResult(
        data = listSinpeAccount?.map { SinpeAccount(accountId = it.idAccount, sinpeAccount = it.accountNumber, currencyId = it.idCurrency) }
    )

/*
 * Save, update and delete all answer with the id of the account they touched; an id that is
 * absent or not a number becomes null.
 */

fun ManageSinpeAccountSaveMutation.Data.mapToDomainModel(): SaveSinpeAccount =
    SaveSinpeAccount(sinpeAccountId = manageSinpeAccountSave?.idAccount?.toLongOrNull())

/**
 * Update reuses SaveSinpeAccount. A null manageSinpeAccountUpdate gives a null id, just as a
 * non-numeric idAccount does.
 */
fun ManageSinpeAccountUpdateMutation.Data.mapToDomainModel(): SaveSinpeAccount =
    SaveSinpeAccount(sinpeAccountId = manageSinpeAccountUpdate?.idAccount?.toLongOrNull())

/**
 * Delete also answers in the SaveSinpeAccount shape. With no reply the id is null, as for save and
 * update.
 */
fun ManageSinpeAccountDeleteMutation.Data.mapToDomainModel(): SaveSinpeAccount =
    SaveSinpeAccount(sinpeAccountId = manageSinpeAccountDelete?.idAccount?.toLongOrNull())

/**
 * The rate between the two currencies and the amount converted with it; result stays null when
 * the answer has none.
 */
fun ExchangeRateQuery.Data.mapToDomainModel(): ExchangeRateResultData =
    ExchangeRateResultData(
        result = smartExchangeRate?.result?.let {
            // The labels are kept beside the numeric values exactly as sent. Nothing here formats,
            // rounds or recomputes them.
            ExchangeRateResult(
                exchangeRate = it.exchangeRate,
                convertedAmount = it.convertedAmount,
                exchangeRateLabel = it.exchangeRateLabel,
                convertedAmountLabel = it.convertedAmountLabel,
                isPreferentialRate = it.isPreferentialRate,
            )
        }
    )
