/*
 * Loads the user's favourite accounts into uiState and turns an edit tap into a route carrying the
 * brand, the encoded smart account and the encoded favourite. Loading sets isLoading, and every
 * emission of the query flow ends it and marks the list loaded, on success or failure.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The user's favourite ACH accounts (SV): each can be edited. */
@HiltViewModel
class SmartTransferFavoriteSVViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val queryACHTransferFavoriteList: QueryACHTransferFavoriteListUseCase,
) : BaseViewModel() {

    data class UiState(
        val favorites: List<ACHAccount> = emptyList(),
        val isLoading: Boolean = false,
        val isLoaded: Boolean = false,
    )

    /**
     * Backed by mutableStateOf, so each copy recomposes the screen.
     */
    var uiState by mutableStateOf(UiState())

    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val identification: String = savedStateHandle.get<String>("identification").orEmpty()
    /**
     * A missing argument gives a default-constructed SmartAccountID, which is still encoded into
     * the edit route.
     */
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()

    fun loadFavorites() {
        uiState = uiState.copy(isLoading = true)
        executeUseCase {
            // Collects the whole flow, so each emitted result updates the state in turn.
            queryACHTransferFavoriteList(user, idBrand, true, identification).collect { result ->
                result.onSuccess {
                    // A null list from the server is shown as empty.
                    uiState = uiState.copy(isLoading = false, isLoaded = true, favorites = it.listFavoriteAccount.orEmpty())
                }
                result.onFailure {
                    // The previous favourites are kept on failure; only the flags change.
                    uiState = uiState.copy(isLoading = false, isLoaded = true)
                    // A null error text becomes an empty dialog message.
                    onFailureWithDialog(false, DialogParameters(message = it.error ?: "", showDialog = mutableStateOf(true)))
                }
            }
        }
    }

    fun onEditClick(favorite: ACHAccount) = navigateTo(
        "${Screen.EditFavoriteACHCRScreen.baseRoute}/$idBrand/${encodeData(smartAccount)}/${encodeData(favorite)}"
    )

    /**
     * Back always pops to the sending-type screen.
     */
    fun onNavigateBack() = emitNavEvent(NavEvent.PopBackStack(Screen.SmartSelectSendingTypeScreen.route))
}
