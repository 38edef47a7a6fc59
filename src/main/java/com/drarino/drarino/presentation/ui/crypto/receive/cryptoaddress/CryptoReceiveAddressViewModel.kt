/*
 * Fetches the receive address for one asset and network. OnStart stores the five identifying
 * values in uiState and then calls getCryptoReceiveAddress, whose work runs in a closure class
 * inside BaseViewModel.executeUseCase. Failures clear isLoading and either open the maintenance
 * screen via openMaintenanceAction or show a dialog via onFailure.
 */
package com.drarino.drarino.presentation.ui.crypto.receive.cryptoaddress

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.crypto.GetCryptoReceiveAddressUseCase
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Receive crypto: the client's address for an asset on a network, shown as text and QR. */
@HiltViewModel
class CryptoReceiveAddressViewModel @Inject constructor(
    val getCryptoReceiveAddressUseCase: GetCryptoReceiveAddressUseCase,
) : BaseViewModel() {

    /**
     * The state is a Compose-observed property, replaced whole through copy on each change.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * This is a property holding a lambda rather than a method, so it can be passed around as a
     * plain callback. It clears the spinner before leaving for maintenance.
     */
    val openMaintenanceAction: () -> Unit = {
        uiState = uiState.copy(isLoading = false)
        navigateTo(Screen.MaintenanceScreen.route)
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnStart -> {
                // Every identifying value is stored before the fetch starts, since the fetch runs
                // with this view model in hand.
                uiState = uiState.copy(
                    user = event.user, idBrand = event.idBrand, identification = event.identification,
                    asset = event.asset, cryptoNetwork = event.cryptoNetwork
                )
                getCryptoReceiveAddress()
            }
        }
    }

    fun getCryptoReceiveAddress(checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        CryptoReceiveAddressViewModelGetCryptoReceiveAddressInlinedExecuteUseCaseDefaultClosure(
            this@CryptoReceiveAddressViewModel, checkConnection, this@CryptoReceiveAddressViewModel
        ).invoke(this)
    }

    /**
     * A null backend error gives an empty description, so CryptoDialog falls back to the
     * parameters' message. The one button is the accept text.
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
            val asset: String,
            val cryptoNetwork: String,
        ) : UIEvent()
    }

    /**
     * The defaults of empty strings and 0 stand until OnStart. A null qrUrl means there is no
     * address yet.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val user: String = "",
        val idBrand: Int = 0,
        val identification: String = "",
        val asset: String = "",
        val cryptoNetwork: String = "",
        /** The receive address, which the QR encodes. */
        val qrUrl: String? = null,
    )
}
