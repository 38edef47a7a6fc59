/*
 * Keeps the state of the crypto send-amount step and turns the screen's UIEvents into changes of
 * uiState and backend calls. OnStart must come first: it fills the plain fields with the user's
 * ids and puts the available balance in state. Editing the amount clears any quote. Calculating
 * the commission, sending and releasing each run through executeUseCase. A send is accepted only
 * while transferCommission is set, and a release only once a transaction number exists.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.data.util.catalog.TransferStatus
import com.drarino.domain.interaction.crypto.GetTransferCommissionUseCase
import com.drarino.domain.interaction.crypto.ReleaseCryptoTransferUseCase
import com.drarino.domain.interaction.crypto.SendCryptoToAddressUseCase
import com.drarino.domain.model.crypto.GetTransferFeeData
import com.drarino.domain.model.crypto.ReleaseTransactionResponse
import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.toSafeDouble
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

/**
 * Send crypto, second step: the amount with its transfer commission, the transfer itself and,
 * when the backend holds it, its release.
 */
@HiltViewModel
class CryptoSendAmountViewModel @Inject constructor(
    val getTransferCommissionUseCase: GetTransferCommissionUseCase,
    val sendCryptoToAddressUseCase: SendCryptoToAddressUseCase,
    val releaseCryptoTransferUseCase: ReleaseCryptoTransferUseCase,
) : BaseViewModel() {

    /**
     * Compose state: every update replaces it with a copy, so the screen recomposes on each
     * change.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * Filled by OnStart. Until then they hold empty strings and zeros, which the release call
     * would send as they are.
     */
    var user = ""
    var idBrand = 0
    var identification = ""
    var pkUser = 0
    var asset = ""
    var cryptoNetWork = ""
    var destinationAddress = ""

    /**
     * Clears the loading flag before leaving for the maintenance screen, so the spinner is not
     * left on.
     */
    val openMaintenanceAction: () -> Unit = {
        uiState = uiState.copy(isLoading = false)
        navigateTo(Screen.MaintenanceScreen.route)
    }

    /**
     * OnAmountChange clears the quote, the accepted commission, isFeeReady and isError in one
     * copy. For example, after quoting for 1.0 and then typing 1.5, Send stays disabled until a
     * new quote is accepted.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnStart -> {
                user = event.user
                idBrand = event.idBrand
                identification = event.identification
                pkUser = event.pkUser
                asset = event.asset
                cryptoNetWork = event.cryptoNetwork
                destinationAddress = event.destinationAddress
                // Only the balance goes into state; the other values stay in the fields above,
                // outside recomposition.
                uiState = uiState.copy(availableBalance = event.available)
            }
            is UIEvent.OnAmountChange -> uiState = uiState.copy(
                amountText = event.amount,
                sendCryptoAmount = event.amount.toSafeDouble(),
                isFeeReady = false,
                transferFee = null,
                transferCommission = null,
                isError = false,
            )
            // These guards repeat the buttons' enable rules, so an event that arrives while a
            // button is disabled does nothing.
            UIEvent.OnCalculateCommission -> if (uiState.sendCryptoAmount > 0.0) onCalculateAmountTransferCommission()
            UIEvent.OnSend -> if (uiState.transferCommission != null) sendCryptoToAddress()
            // Release has no guard here; releaseTransfer itself returns when there is no
            // transaction number.
            UIEvent.OnRelease -> releaseTransfer()
        }
    }

    /**
     * Runs inside executeUseCase with the given checkConnection flag, which is true unless a
     * caller passes otherwise. The closure receives this view model.
     */
    fun onCalculateAmountTransferCommission(checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        CryptoSendAmountViewModelOnCalculateAmountTransferCommissionInlinedExecuteUseCaseDefaultClosure(
            this@CryptoSendAmountViewModel, checkConnection, this@CryptoSendAmountViewModel
        ).invoke(this)
    }

    /**
     * The amount plus the commission must fit in what the client holds: then the quoted fee is
     * the one the transfer goes with; otherwise the amount is flagged.
     */
    fun validateAmountPlusFee() {
        // Without a quote there is nothing to check, and state is left as it is.
        val fee = uiState.transferFee ?: return
        // Example: an amount of 0.5 with a totalFee of 0.01 gives 0.51. With 0.5 available, that
        // is flagged and the commission is dropped; with 1.0 available, the fee is accepted and
        // totalToSend becomes 0.51. A total exactly equal to the balance passes.
        val total = uiState.sendCryptoAmount + fee.transferFee.totalFee
        uiState = if (total > uiState.availableBalance) {
            uiState.copy(isError = true, transferCommission = null)
        } else {
            uiState.copy(isError = false, transferCommission = fee, totalToSend = total)
        }
    }

    /**
     * Same pattern as the commission call; OnSend reaches it only while transferCommission is set.
     */
    fun sendCryptoToAddress(checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        CryptoSendAmountViewModelSendCryptoToAddressInlinedExecuteUseCaseDefaultClosure(
            this@CryptoSendAmountViewModel, checkConnection, this@CryptoSendAmountViewModel
        ).invoke(this)
    }

    /** Releases the transfer just made, identified by its bank transaction number; a failure says why. */
    fun releaseTransfer() {
        val idTransaction = uiState.sysdeTransactionNumber
        // An empty transaction number means there is no transfer to release, so no call is made.
        if (idTransaction.isEmpty()) return
        executeUseCase {
            releaseCryptoTransferUseCase(user, idBrand, identification, idTransaction).collectLatest { result ->
                result.onLoading { uiState = uiState.copy(isLoading = true) }
                // Both a success and a message land in releaseResponse, which hides the release
                // button on the success screen.
                result.onSuccess { uiState = uiState.copy(isLoading = false, releaseResponse = it) }
                result.onFailure {
                    // releaseResponse stays null here, so the release button remains for another
                    // try.
                    uiState = uiState.copy(isLoading = false, showError = true, hasFailed = true)
                    // The false goes in the first argument, which HomeViewModel passes by the name
                    // isFromInternet.
                    onFailureWithDialog(
                        false,
                        DialogParameters(
                            title = R.string.crypto_error_title,
                            description = it.error.orEmpty(),
                            showDialog = mutableStateOf(true),
                            positiveText = R.string.crypto_accept,
                        )
                    )
                }
                result.onMessage { uiState = uiState.copy(isLoading = false, releaseResponse = it) }
            }
        }
    }

    sealed class UIEvent {
        /**
         * Start arguments for this step; the screen also uses this object as its LaunchedEffect
         * key.
         */
        data class OnStart(
            val user: String,
            val idBrand: Int,
            val identification: String,
            val pkUser: Int,
            val asset: String,
            val cryptoNetwork: String,
            val destinationAddress: String,
            val available: Double,
        ) : UIEvent()

        data class OnAmountChange(val amount: String) : UIEvent()
        data object OnCalculateCommission : UIEvent()
        data object OnSend : UIEvent()
        data object OnRelease : UIEvent()
    }

    data class UIState(
        val isLoading: Boolean = false,
        val amountText: String = "",
        val sendCryptoAmount: Double = 0.0,
        val availableBalance: Double = 0.0,
        val totalToSend: Double = 0.0,
        /** The commission last quoted. */
        val transferFee: GetTransferFeeData? = null,
        /** The quoted commission once the amount with it fits: the one the transfer goes with. */
        val transferCommission: GetTransferFeeData? = null,
        val isFeeReady: Boolean = false,
        /** The amount plus the commission is more than the client holds. */
        val isError: Boolean = false,
        val showError: Boolean = false,
        val hasFailed: Boolean = false,
        val transferStatus: TransferStatus? = null,
        val failed: Boolean = false,
        val sysdeTransactionNumber: String = "",
        val sendCryptoToAddressData: SendCryptoToAddressData? = null,
        val statusMessage: String = "",
        val releaseResponse: ReleaseTransactionResponse? = null,
    )
}
