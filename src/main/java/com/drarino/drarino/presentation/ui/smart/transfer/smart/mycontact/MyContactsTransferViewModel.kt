/*
 * Keeps the state of the contacts screen and turns its UIEvents into work. Picking a contact
 * navigates to the amount screen, toggling edits contactAccountSelected, saving runs one favourite
 * update per marked contact, and back pops to previousScreen. The query and the saves are handed
 * to RelatedContactsQueryRunner and updateContactFavorite, each given this view model. onFailure
 * ends loading and raises the error dialog.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCase
import com.drarino.domain.interaction.smartaccount.QueryRelatedContactsByPhoneUseCase
import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.RelatedContact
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The user's phone contacts that hold a smart account: choosing one goes on to the amount of a
 * transfer to it; the contacts marked as favourite are saved among the favourite accounts.
 */
@HiltViewModel
class MyContactsTransferViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryRelatedContactsByPhoneUseCase: QueryRelatedContactsByPhoneUseCase,
    val mutationUpdateFavoriteSmartUseCase: MutationUpdateFavoriteContactSmartUseCase,
) : BaseViewModel(loadDataWhenControllerInit = true) {

    /**
     * groupedContacts maps each key to its contacts; entries may be null, and the screen drops
     * them.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isCompleted: Boolean = false,
        val groupedContacts: Map<String, List<PhoneSmart?>> = emptyMap(),
    )

    sealed class UIEvent {
        data class OnContactSelected(val contact: PhoneSmart) : UIEvent()
        data class OnFavoriteToggled(val contact: PhoneSmart) : UIEvent()
        data object OnSaveFavorites : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    /**
     * The phone contacts to check arrive in saved state under contacts and default to an empty
     * list.
     */
    val relatedContacts: List<RelatedContact> = savedStateHandle.get<List<RelatedContact>>("contacts") ?: emptyList()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val selectedSmartAccount: SmartAccountID? = savedStateHandle.get<SmartAccountID>("smart_account")
    /**
     * Without previous_screen in the route, back goes to the sending-type selection.
     */
    val previousScreen: String = savedStateHandle.get<String>("previous_screen") ?: Screen.SmartSelectSendingTypeScreen.route
    /**
     * Read on every access. The route's user wins; otherwise the stored userName is read with
     * runBlocking, which blocks the calling thread until the preference flow emits.
     */
    val user: String
        get() = savedStateHandle.get<String>("user") ?: runBlocking { preferences.userName.first() }

    /** The contacts marked to be saved as favourite accounts, in the order they were marked. */
    val contactAccountSelected = mutableStateListOf<PhoneSmart>()

    /**
     * A toggle removes the contact if it is marked and otherwise appends it, because remove
     * returns false when nothing was removed. Selecting a contact encodes it with the route's
     * account, or a default SmartAccountID if there is none, and passes this screen's baseRoute as
     * the way back.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnContactSelected -> navigateTo(
                "${Screen.MyContactsTransferAmountScreen.baseRoute}/${encodeData(selectedSmartAccount ?: SmartAccountID())}/${encodeData(event.contact)}/${SmartTransferTypes.SmartToContact.id}/${Screen.MyContactsTransferScreen.baseRoute}"
            )
            is UIEvent.OnFavoriteToggled ->
                if (!contactAccountSelected.remove(event.contact)) contactAccountSelected.add(event.contact)
            UIEvent.OnSaveFavorites -> saveFavoriteContacts()
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(previousScreen))
        }
    }

    /** Asks which of [relatedContacts] hold a smart account; the answer fills groupedContacts. */
    fun queryRelatedContacts(checkConnection: Boolean = true) = executeCoroutineProcess {
        // The same view model is passed for two of the runner's parameters; checkConnection
        // defaults to true.
        RelatedContactsQueryRunner(this@MyContactsTransferViewModel, checkConnection, this@MyContactsTransferViewModel).run()
    }

    /** Saves each contact of [contactAccountSelected]; the last one's answer completes the step. */
    fun saveFavoriteContacts(checkConnection: Boolean = true) = executeCoroutineProcess {
        // Iterates over a snapshot, so toggles during the save don't change the loop. Each update
        // gets the contact's index in that snapshot.
        contactAccountSelected.toList().forEachIndexed { index, contact ->
            updateContactFavorite(checkConnection, this@MyContactsTransferViewModel, contact, index)
        }
    }

    /**
     * Clears only the loading flag: isCompleted and the marked contacts stay as they are, and a
     * null error text becomes an empty message.
     */
    fun onFailure(httpError: HttpError) {
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(false, DialogParameters(message = httpError.error ?: "", showDialog = mutableStateOf(true)))
    }
}
