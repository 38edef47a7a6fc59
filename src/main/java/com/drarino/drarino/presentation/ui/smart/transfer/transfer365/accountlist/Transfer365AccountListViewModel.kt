/*
 * Holds the saved ACH accounts and turns taps into routes. getACHAccountList runs the favourites
 * query through executeUseCase and hands each emission to a collector built with this view model.
 * onFailure is the path that ends loading and raises the base dialog. Navigation arguments come
 * from SavedStateHandle, with user and identification falling back to stored preferences. Both
 * forward routes carry smartAccount encoded with encodeData and the SmartToOtherBank transfer type
 * id.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.accountlist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The saved Transfer 365 (ACH) accounts of the user; with none saved it goes to adding one. */
@HiltViewModel
class Transfer365AccountListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryACHTransferFavoriteListUseCase: QueryACHTransferFavoriteListUseCase,
) : BaseViewModel(loadDataWhenControllerInit = true) {

    data class UiState(
        val isLoading: Boolean = false,
        val accountList: List<ACHAccount> = emptyList(),
    )

    sealed class UIEvent {
        data class OnAccountSelected(val account: ACHAccount) : UIEvent()
        data object OnAddAccount : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    /**
     * Private and only ever replaced whole, through setUiState or onFailure; readers of uiState
     * recompose on each replacement because it is Compose state.
     */
    private var state by mutableStateOf(UiState())

    val uiState: UiState
        get() = state

    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    /**
     * A getter, so the handle is read again on every access; only when the argument is missing
     * does it wait, on the calling thread, for the first stored user name.
     */
    val user: String
        get() = savedStateHandle.get<String>("user") ?: runBlocking { preferences.userName.first() }
    val identification: String
        get() = savedStateHandle.get<String>("identification") ?: runBlocking { preferences.identification.first() }

    fun setUiState(uiState: UiState) {
        state = uiState
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnAccountSelected -> navigateTo(
                "${Screen.SmartTransfer365EditAmountScreen.baseRoute}/${encodeData(smartAccount)}/${encodeData(event.account)}/${SmartTransferTypes.SmartToOtherBank.id}"
            )
            // The last segment is this list's base route, which the add-account screen compares
            // against the sending-type route to choose its back target; since they differ, back
            // from adding returns to this list.
            UIEvent.OnAddAccount -> navigateTo(
                "${Screen.SmartAdd365AccountScreen.baseRoute}/$idBrand/$user/${encodeData(smartAccount)}/$identification/${SmartTransferTypes.SmartToOtherBank.id}/${Screen.SmartACHAccountsListScreen.baseRoute}"
            )
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.SmartSelectSendingTypeScreen.route))
        }
    }

    fun getACHAccountList() = executeUseCase {
        // The third argument is passed as false; user and identification are resolved through
        // their getters at the moment the query is built.
        queryACHTransferFavoriteListUseCase(user, idBrand, false, identification)
            .collectLatest(Transfer365AccountListViewModelGetACHAccountListClosure1x1(this@Transfer365AccountListViewModel))
    }

    fun onFailure(httpError: HttpError) {
        state = state.copy(isLoading = false)
        onFailureWithDialog(false, DialogParameters(message = httpError.error ?: "", showDialog = mutableStateOf(true)))
    }
}
