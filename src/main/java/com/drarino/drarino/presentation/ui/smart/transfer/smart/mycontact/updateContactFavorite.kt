/*
 * Sends a request that marks a smart phone contact as a favorite and passes each result, with the
 * list position, to favoriteUpdateCollector. It first checks the stored session token, then
 * optionally the network, then calls the use case through the transfer view model and collects its
 * flow.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.drarino.presentation.util.getCurrencyFromValue
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.invoke

internal suspend fun BaseViewModel.updateContactFavorite(
    checkConnection: Boolean,
    myContactsTransferViewModel: MyContactsTransferViewModel,
    phoneSmart: PhoneSmart?,
    position: Int,
) {
    // Without a session token the request is skipped and handled on the main thread
    if (shouldObserveToken && preferences.authToken.first().isEmpty()) {
        // The invoke operator switches context like withContext and suspends until
        // favoriteTokenAction finishes.
        Dispatchers.Main {
            favoriteTokenAction()
        }
        return
    }
    if (checkConnection) {
        // If the check is requested and there is no network access, the function returns without
        // sending anything or notifying anyone.
        if (connectivity.hasNetworkAccess()) {
            myContactsTransferViewModel.apply {
                // A null phoneSmart still sends a request, using empty strings and currency id 0.
                mutationUpdateFavoriteSmartUseCase(
                    idBrand,
                    user,
                    0L,
                    null,
                    selectedSmartAccount?.customerId ?: 0L,
                    phoneSmart?.acountNumber ?: "",
                    phoneSmart?.nameAccount,
                    phoneSmart?.email ?: "",
                    true,
                    true,
                    phoneSmart?.smartPhone,
                    phoneSmart?.currency?.let {
                        // The currency id falls back to 0 when the contact has no currency or
                        // getCurrencyFromValue yields null.
                        getCurrencyFromValue(it)
                    }?.id
                        ?: 0,
                    phoneSmart?.nameAccount ?: ""
                ).collectLatest {
                    // collectLatest cancels an unfinished collector call when a new value arrives,
                    // and here this is the transfer view model.
                    favoriteUpdateCollector(
                        this,
                        position,
                        it
                    )
                }
            }
        }
    } else {
        // This is the same request without the connectivity check.
        myContactsTransferViewModel.apply {
            mutationUpdateFavoriteSmartUseCase(
                idBrand,
                user,
                0L,
                null,
                selectedSmartAccount?.customerId ?: 0L,
                phoneSmart?.acountNumber ?: "",
                phoneSmart?.nameAccount,
                phoneSmart?.email ?: "",
                true,
                true,
                phoneSmart?.smartPhone,
                phoneSmart?.currency?.let {
                    getCurrencyFromValue(it)
                }?.id
                    ?: 0,
                phoneSmart?.nameAccount ?: ""
            ).collectLatest {
                favoriteUpdateCollector(
                    this,
                    position,
                    it
                )
            }
        }
    }
}
