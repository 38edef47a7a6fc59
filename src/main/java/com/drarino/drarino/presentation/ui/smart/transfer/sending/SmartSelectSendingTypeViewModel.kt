/*
 * Turns each choice on the sending-type screen into a route that carries the encoded origin smart
 * account read from the saved state. Own transfers need the optional second smart account; without
 * it no navigation happens and uiState raises ownAccountsError for the screen. The contacts choice
 * reads the phone's contacts inside a coroutine process and switches to the main dispatcher to
 * navigate. Back pops to whichever screen the arguments named.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.sending

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.drarino.presentation.util.getPhoneContacts
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The kinds of sending from a smart account; each opens its own flow with this account as the origin. */
@HiltViewModel
class SmartSelectSendingTypeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Observed through the mutableStateOf-backed uiState, so replacing it with a copy recomposes
     * the screen.
     */
    data class UiState(val ownAccountsError: Boolean = false)

    sealed class UIEvent {
        data object OnOwnAccountsClick : UIEvent()
        /** The phone's contacts are read through [context], once the user has answered the permission. */
        data class OnMyContactsClick(val context: Context) : UIEvent()
        data object OnIbanClick : UIEvent()
        data object OnTransfer365Click : UIEvent()
        data object OnFavoritesCRClick : UIEvent()
        data object OnFavoritesSVClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val identification: String = savedStateHandle.get<String>("identification").orEmpty()
    /**
     * A missing argument gives a default-constructed SmartAccountID rather than null, so the
     * routes below always encode some account.
     */
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    /**
     * Stays null when the argument is absent, which is the case that sends own transfers to the
     * error instead of onward.
     */
    val secondSmartAccount: SmartAccountID? = savedStateHandle.get<SmartAccountID>("second_smart_account")
    /**
     * Defaults to the home route when no previous screen was passed.
     */
    val previousScreen: String = savedStateHandle.get<String>("previous_screen") ?: Screen.HomeScreen.route

    fun onUIEvent(event: UIEvent) {
        // Encoded once up front, even for events that do not put it in their route.
        val smart = encodeData(smartAccount)
        when (event) {
            // Own transfers need the user's second smart account as the destination.
            UIEvent.OnOwnAccountsClick -> secondSmartAccount?.let {
                navigateTo("${Screen.OwnTransferAmountScreen.baseRoute}/$smart/${encodeData(it)}/${SmartTransferTypes.IbanToSmart.id}")
            } ?: run { uiState = uiState.copy(ownAccountsError = true) }
            is UIEvent.OnMyContactsClick -> executeCoroutineProcess {
                // The contact list is encoded straight into the route segment.
                val contacts = encodeData(event.context.getPhoneContacts())
                // Navigation is done on the main dispatcher, since the contacts were read inside
                // the coroutine process.
                withContext(Dispatchers.Main) {
                    navigateTo("${Screen.MyContactsTransferScreen.baseRoute}/$contacts/$idBrand/$smart/${Screen.SmartSelectSendingTypeScreen.baseRoute}")
                }
            }
            UIEvent.OnIbanClick -> navigateTo("${Screen.SmartTransferIbanAccountScreen.baseRoute}/$smart")
            UIEvent.OnTransfer365Click -> navigateTo("${Screen.SmartACHAccountsListScreen.baseRoute}/$idBrand/$smart")
            UIEvent.OnFavoritesCRClick -> navigateTo("${Screen.SmartTransferFavoriteAccountCRScreen.baseRoute}/$idBrand/$smart")
            UIEvent.OnFavoritesSVClick -> navigateTo(
                "${Screen.SmartTransferFavoriteAccountSVScreen.baseRoute}/$user/$idBrand/$identification/$smart"
            )
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(previousScreen))
        }
    }
}
