/*
 * Holds the state of the address step. OnStart stores the user, brand, asset, network and
 * available amount, and typing updates the address. Continuing either flags a blank address or
 * starts validation for the asset's USD market through executeUseCase, with showContinueDialog and
 * the move to the amount step handed to it. showContinueDialog asks the user to confirm before
 * navigateToAmount builds the route from the stored values. Failures end the loading and show an
 * error dialog.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoaddress

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.crypto.ValidateDepositAddressUseCase
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Send crypto, first step: the destination address, checked before going on to the amount. */
@HiltViewModel
class CryptoSendAddressViewModel @Inject constructor(
    val validateDepositAddressUseCase: ValidateDepositAddressUseCase,
) : BaseViewModel() {

    /**
     * Replaced with copy on every change so Compose sees a new value; only the address changes in
     * place, through its own MutableState.
     */
    var uiState by mutableStateOf(UIState())

    var asset = ""
    var cryptoNetwork = ""
    var pkUser = 0
    var available = 0.0

    val openMaintenanceAction: () -> Unit = {
        uiState = uiState.copy(isLoading = false)
        navigateTo(Screen.MaintenanceScreen.route)
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnStart -> {
                uiState = uiState.copy(user = event.user, idBrand = event.idBrand, identification = event.identification)
                asset = event.asset
                cryptoNetwork = event.cryptoNetwork
                pkUser = event.pkUser
                available = event.available
            }
            is UIEvent.OnAddressChange -> {
                // Spaces at either end are dropped as they are typed, so " abc " is stored as
                // "abc". Because data-class copy is shallow, the copy below keeps this same
                // MutableState.
                uiState.cryptoAddress.value = event.address.trim()
                // Any edit clears the blank-address error that OnContinue set.
                uiState = uiState.copy(isAddressInvalid = false)
            }
            is UIEvent.OnContinue -> {
                if (uiState.cryptoAddress.value.isBlank()) {
                    uiState = uiState.copy(isAddressInvalid = true)
                } else {
                    // The market is the asset followed by USD, so asset "ETH" is validated against
                    // "ETHUSD".
                    validateCryptoAddress("${asset}USD", event.showContinueDialog, onNextStep = { navigateToAmount() })
                }
            }
            UIEvent.OnDismissContinueDialog -> uiState = uiState.copy(continueDialog = null)
        }
    }

    fun validateCryptoAddress(market: String, showContinueDialog: Boolean, onNextStep: () -> Unit, checkConnection: Boolean = true) =
        executeUseCase(checkConnection) {
            CryptoSendAddressViewModelValidateCryptoAddressInlinedExecuteUseCaseDefaultClosure(
                this@CryptoSendAddressViewModel, checkConnection, this@CryptoSendAddressViewModel, market, showContinueDialog, onNextStep
            ).invoke(this)
        }

    /** Asks the user to confirm the checked address; going on runs [onNextStep]. */
    fun showContinueDialog(onNextStep: () -> Unit) {
        // The dialog's text is the address itself. Continuing closes the dialog before running
        // onNextStep, and cancelling only closes it, which leaves the user on this step.
        uiState = uiState.copy(
            continueDialog = DialogParameters(
                title = R.string.crypto_send_confirm_address_title,
                description = uiState.cryptoAddress.value,
                showDialog = mutableStateOf(true),
                positiveText = R.string.crypto_continue,
                negativeText = R.string.crypto_cancel,
                positiveAction = {
                    uiState = uiState.copy(continueDialog = null)
                    onNextStep()
                },
                negativeAction = { uiState = uiState.copy(continueDialog = null) },
            )
        )
    }

    fun navigateToAmount() {
        // A null user or identification becomes an empty path segment, and a null idBrand becomes
        // 0. With user "u1", no brand, no identification, pkUser 5 and asset "ETH", the route
        // begins base/u1/0//5/ETH/, and available 0.5 ends it with ?available=0.5.
        navigateTo(
            "${Screen.CryptoSendAmountScreen.baseRoute}/${uiState.user.orEmpty()}/${uiState.idBrand ?: 0}/" +
                "${uiState.identification.orEmpty()}/$pkUser/$asset/$cryptoNetwork/${uiState.cryptoAddress.value}?available=$available"
        )
    }

    /**
     * Ends the loading, then passes the server's error text, or an empty string when there is
     * none, to the base view model's dialog.
     */
    fun onFailure(httpError: HttpError) {
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(
            false,
            DialogParameters(
                title = R.string.crypto_error_title,
                description = httpError.error.orEmpty(),
                showDialog = mutableStateOf(true),
                positiveText = R.string.crypto_accept,
            )
        )
    }

    sealed class UIEvent {
        data class OnStart(
            val user: String,
            val idBrand: Int,
            val identification: String,
            val pkUser: Int,
            val asset: String,
            val cryptoNetwork: String,
            val available: Double,
        ) : UIEvent()

        data class OnAddressChange(val address: String) : UIEvent()
        data class OnContinue(val showContinueDialog: Boolean = true) : UIEvent()
        data object OnDismissContinueDialog : UIEvent()
    }

    data class UIState(
        val isLoading: Boolean = false,
        val user: String? = null,
        val idBrand: Int? = null,
        val identification: String? = null,
        val cryptoAddress: MutableState<String> = mutableStateOf(""),
        val isAddressInvalid: Boolean = false,
        val continueDialog: DialogParameters? = null,
    )
}
