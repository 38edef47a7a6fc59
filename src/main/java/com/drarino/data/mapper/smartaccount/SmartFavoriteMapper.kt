/*
 * Maps the favorite and contact replies used by smart-account transfers into domain models, each
 * function reading its own reply with no shared state. The local favorites mapper uses orEmpty,
 * while the other list mappers keep a null list as null. One mapper ignores its reply entirely,
 * and the ACH update hands back the integer from the reply as is.
 */
package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.ListSavedSACAccountsQuery
import com.drarino.data.networking.graphql.apollomodel.LocalTransferFavoriteQuery
import com.drarino.data.networking.graphql.apollomodel.RelatedContactsByPhoneQuery
import com.drarino.data.networking.graphql.apollomodel.UpdateACHAccountMutation
import com.drarino.data.networking.graphql.apollomodel.UpdateFavoriteContactSmartMutation
import com.drarino.domain.model.accountsmart.LocalFavorite
import com.drarino.domain.model.accountsmart.LocalTransferFavorite
import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.PhonesResult
import com.drarino.domain.model.accountsmart.SmartFavorite
import com.drarino.domain.model.accountsmart.SmartFavoriteResult

/**
 * One entry per favorite, in server order; an absent list gives an empty one.
 */
fun LocalTransferFavoriteQuery.Data.mapToDomainModel(): List<LocalFavorite> =
    localTransferFavorite.orEmpty().map {
        // Each field is copied unchanged; no id parsing happens here.
        LocalFavorite(
            idFavorite = it.idFavorite,
            accountNumber = it.accountNumber,
            accountName = it.accountName,
            idCurrency = it.idCurrency,
            isFavorite = it.isFavorite,
        )
    }

/**
 * The saved SAC accounts reply is never read; a default-built LocalTransferFavorite is returned on
 * every call.
 */
fun ListSavedSACAccountsQuery.Data.mapToDomainModel(): LocalTransferFavorite = LocalTransferFavorite()

/**
 * The favorites as saved, in server order.
 */
fun UpdateFavoriteContactSmartMutation.Data.mapToDomainModel(): SmartFavoriteResult =
    SmartFavoriteResult(
        results = updateFavoriteContactSmart?.map {
            // Entries of the reply list may be null, and a null entry stays null in results, so
            // the output keeps the same length and positions as the reply, for example [a, null,
            // b] maps to [A, null, B].
            it?.let {
                // Copies all eight contact fields one for one, with no parsing or renaming of
                // values.
                SmartFavorite(
                    currencyAccount = it.currencyAccount,
                    phoneNumber = it.phoneNumber,
                    accountName = it.accountName,
                    identification = it.identification,
                    accountNumber = it.accountNumber,
                    email = it.email,
                    idCurrencyAccount = it.idCurrencyAccount,
                    areaCode = it.areaCode,
                )
            }
        }
    )

/**
 * The contacts that hold a smart account, each with the account its phone number reaches.
 */
fun RelatedContactsByPhoneQuery.Data.mapToDomainModel(): PhonesResult =
    PhonesResult(
        phones = relatedContactsByPhone?.map {
            // Some names change on the way: phoneNumber goes to smartPhone, accountNumber to
            // acountNumber and idCurrency to currencyId, while the other fields keep their names;
            // a null relatedContactsByPhone leaves phones null.
            PhoneSmart(
                smartPhone = it.phoneNumber,
                nameAccount = it.nameAccount,
                institution = it.institution,
                identification = it.identification,
                acountNumber = it.accountNumber,
                email = it.email,
                currencyId = it.idCurrency,
                currency = it.currency,
                cvu = it.cvu,
                contactId = it.contactId,
            )
        }
    )

/**
 * The id of the updated ACH account.
 */
fun UpdateACHAccountMutation.Data.mapToDomainModel(): Int = aCHTransferFavoriteUpdate
