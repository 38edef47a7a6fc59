/*
 * Handles each result of the favorite ACH account list request for a
 * Transfer365AccountListViewModel, moving onto the main dispatcher before any navigation or UI
 * state change. An empty success redirects to the add-account screen, a non-empty success shows
 * the list, loading sets the loading flag, and non-403 failures go to a separate failure closure.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.accountlist

import com.drarino.domain.model.accountsmart.FavoriteACHResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class Transfer365AccountListViewModelGetACHAccountListClosure1x1(
    private val model: Transfer365AccountListViewModel
) : suspend (DrarinoResult<FavoriteACHResult>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<FavoriteACHResult>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // A null data payload counts as empty here, so it also redirects.
                if (result.data?.listFavoriteAccount.isNullOrEmpty()) {
                    // The route carries brand id, user, encoded smart account, identification, the
                    // other-bank transfer type id and the sending-type screen's base route as path
                    // segments.
                    model.popAndNavigateTo(
                        route =
                            "${Screen.SmartAdd365AccountScreen.baseRoute}/${model.idBrand}/${model.user}/${encodeData(model.smartAccount)}/${model.identification}/${SmartTransferTypes.SmartToOtherBank.id}/${Screen.SmartSelectSendingTypeScreen.baseRoute}",
                        popUpTo = Screen.SmartACHAccountsListScreen.route
                    )
                } else {
                    // The list and the cleared loading flag are set in one copy.
                    model.setUiState(uiState = model.uiState.copy(isLoading = false, accountList = result.data?.listFavoriteAccount ?: emptyList()))
                }
            }
        }
        // A 403 failure is not handed to the failure handler
        if (
            result is DrarinoResult.Failure &&
            result.httpError.errorCode != 403
        ) {
            // The failure closure runs as the withContext block, receiving both the result and the
            // view model.
            withContext(
                Dispatchers.Main,
                Transfer365AccountListViewModelGetACHAccountListInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) { model.setUiState(uiState = model.uiState.copy(isLoading = true)) }
        }
    }
}
