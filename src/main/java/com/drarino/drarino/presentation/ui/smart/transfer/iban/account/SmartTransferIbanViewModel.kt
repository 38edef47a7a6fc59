/*
 * Backs the saved-IBAN list. It loads the user's SINPE accounts through the query use case and
 * turns each button into a route for the amount, edit or register screen. The smart account
 * arrives in the navigation arguments and is passed on, encoded, to every screen it opens.
 * loadAccounts also records the brand and identification from preferences, which the edit and
 * register routes need.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCase
import com.drarino.domain.model.accountsmart.SinpeAccount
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

/** The user's saved IBAN accounts: send to one, edit one, or register a new one. */
@HiltViewModel
class SmartTransferIbanViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val queryListSinpeAccount: QueryListSinpeAccountUseCase,
) : BaseViewModel() {

    data class UiState(
        val accounts: List<SinpeAccount> = emptyList(),
        val isLoading: Boolean = false,
        val isLoaded: Boolean = false,
        val editSuccess: Boolean = false,
    )

    /**
     * edit_success is only present when arriving from registration; a missing value means false.
     */
    var uiState by mutableStateOf(UiState(editSuccess = savedStateHandle.get<Boolean>("edit_success") ?: false))

    /**
     * A missing argument yields an empty SmartAccountID, whose fields then go out as defaults in
     * every route.
     */
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    /**
     * Both fields are filled by loadAccounts; a click before it finishes uses the Costa Rica brand
     * id and, for registration, "0" for the identification.
     */
    private var idBrand: Int = Brand.CostaRica.id
    private var identification: String = ""

    fun loadAccounts() {
        uiState = uiState.copy(isLoading = true)
        executeUseCase {
            idBrand = preferences.idBrand.first().toIntOrNull() ?: Brand.CostaRica.id
            identification = preferences.identification.first()
            queryListSinpeAccount(
                user = preferences.userName.first(),
                idBrand = idBrand,
                identification = identification,
                country = Brand.CostaRica.countryCode,
                idAccount = 0L,
                accountNumber = "",
            ).collect { result ->
                result.onSuccess { uiState = uiState.copy(isLoading = false, isLoaded = true, accounts = it.data.orEmpty()) }
                // A failure still sets isLoaded, so the screen can show the empty-list text after
                // an error.
                result.onFailure {
                    uiState = uiState.copy(isLoading = false, isLoaded = true)
                    onFailureWithDialog(false, DialogParameters(message = it.error ?: "", showDialog = mutableStateOf(true)))
                }
            }
        }
    }

    /**
     * Route order: encoded smart account, encoded chosen account, then the transfer type id.
     */
    fun onTransferClick(account: SinpeAccount) = navigateTo(
        "${Screen.SmartTransferAmountScreen.baseRoute}/${encodeData(smartAccount)}/${encodeData(account)}/${SmartTransferTypes.IbanToSmart.id}"
    )

    /**
     * A null accountId is sent as 0.
     */
    fun onEditClick(account: SinpeAccount) = navigateTo(
        "${Screen.SmartEditSavedIbanAccount.baseRoute}/$idBrand/${account.accountId ?: 0}/${encodeData(smartAccount)}"
    )

    /**
     * A null customerId becomes 0 and an empty identification becomes "0", so neither segment is
     * empty; the IBAN list's base route and the encoded smart account follow as the last segments.
     */
    fun onRegisterClick() = navigateTo(
        "${Screen.SmartTransferRegisterIbanScreen.baseRoute}/${smartAccount.customerId ?: 0}/$idBrand/" +
            "${identification.ifEmpty { "0" }}/${Screen.SmartTransferIbanAccountScreen.baseRoute}/${encodeData(smartAccount)}"
    )

    fun onNavigateBack() = emitNavEvent(NavEvent.PopBackStack(Screen.SmartSelectSendingTypeScreen.route))
}
