/*
 * Holds the navigation arguments for the smart-account choice. When an account is picked, it
 * encodes that account, plus one other account if there is one, into the route of the sending-type
 * screen.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.smartaccount

import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Picks the smart account a transfer leaves from; the user's other account, if there is one, goes
 * along as the destination of an own transfer.
 */
@HiltViewModel
class SelectSmartAccountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    val accounts: List<SmartAccountID> = savedStateHandle.get<List<SmartAccountID>>("smart_id_list").orEmpty()
    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val idClient: String = savedStateHandle.get<String>("id_client").orEmpty()
    val identification: String = savedStateHandle.get<String>("identification").orEmpty()

    fun onAccountSelected(account: SmartAccountID) {
        // The first listed account not equal to the pick: with accounts [A, B] and A picked it is
        // B, and with a single account it is null and no query is appended.
        val second = accounts.firstOrNull { it != account }
        val query = second?.let { "?second_smart_account=${encodeData(it)}" }.orEmpty()
        // An empty identification is read from preferences with runBlocking, which holds the
        // calling thread until the flow's first value; an empty client id becomes "0".
        navigateTo(
            "${Screen.SmartSelectSendingTypeScreen.baseRoute}/$user/$idBrand/${identification.ifEmpty { runBlocking { preferences.identification.first() } }}/" +
                "${encodeData(account)}/${idClient.ifEmpty { "0" }}/${Screen.SmartSelectAccountScreen.baseRoute}$query"
        )
    }

    fun onNavigateBack() = emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route))
}
