/*
 * Loads the favourites through queryLocalTransferFavorite for the brand, the stored pkUser and the
 * route's customer, maps each one to a PhoneSmart and keeps the list in uiState. The two click
 * handlers encode the route's smartAccount and the chosen PhoneSmart into the amount or edit
 * route. Back pops to the sending-type selection.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.QueryLocalTransferFavoriteUseCase
import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** The user's favourite smart contacts (CR), saved from their phone's contacts: send to one or edit it. */
@HiltViewModel
class SmartTransferFavoriteCRViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val queryLocalTransferFavorite: QueryLocalTransferFavoriteUseCase,
) : BaseViewModel() {

    /**
     * isLoaded becomes true after the first answer, success or failure, and no code sets it back.
     */
    data class UiState(
        val favorites: List<PhoneSmart> = emptyList(),
        val isLoading: Boolean = false,
        val isLoaded: Boolean = false,
    )

    var uiState by mutableStateOf(UiState())

    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()

    fun loadFavorites() {
        uiState = uiState.copy(isLoading = true)
        executeUseCase {
            // A null customerId is sent as 0L. Each emitted success replaces favorites as a whole
            // rather than appending to it.
            queryLocalTransferFavorite(idBrand, preferences.pkUser.first(), true, smartAccount.customerId ?: 0L).collect { result ->
                result.onSuccess { list ->
                    // A favourite is sent to and edited as the contact's smart account it was saved from.
                    val favorites = list.map {
                        // Only the id, account number, name and currency are carried over. The
                        // currency id becomes a string, for example 2 becomes "2", and a null
                        // stays null.
                        PhoneSmart(contactId = it.idFavorite, acountNumber = it.accountNumber, nameAccount = it.accountName, currencyId = it.idCurrency?.toString())
                    }
                    uiState = uiState.copy(isLoading = false, isLoaded = true, favorites = favorites)
                }
                result.onFailure {
                    uiState = uiState.copy(isLoading = false, isLoaded = true)
                    onFailureWithDialog(false, DialogParameters(message = it.error ?: "", showDialog = mutableStateOf(true)))
                }
            }
        }
    }

    /**
     * The last segment is this list's baseRoute; the amount screen compares it with
     * previous_screen to choose its back route.
     */
    fun onTransferClick(favorite: PhoneSmart) = navigateTo(
        "${Screen.MyContactsTransferAmountScreen.baseRoute}/${encodeData(smartAccount)}/${encodeData(favorite)}/" +
            "${SmartTransferTypes.SmartToContact.id}/${Screen.SmartTransferFavoriteAccountCRScreen.baseRoute}"
    )

    /**
     * No previous_screen is added, and the favourite is a PhoneSmart, so the edit screen returns
     * here to the CR list.
     */
    fun onEditClick(favorite: PhoneSmart) = navigateTo(
        "${Screen.EditFavoriteCRScreen.baseRoute}/$idBrand/${encodeData(smartAccount)}/${encodeData(favorite)}"
    )

    fun onNavigateBack() = emitNavEvent(NavEvent.PopBackStack(Screen.SmartSelectSendingTypeScreen.route))
}
