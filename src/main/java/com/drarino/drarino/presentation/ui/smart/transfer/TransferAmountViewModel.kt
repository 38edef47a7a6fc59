/*
 * Holds the shared logic of the smart transfer amount screens. Subclasses supply the origin
 * account, the destination and the back route, and this class keeps the form state in Compose
 * state that TransferAmountContent reads. Events arrive through onUIEvent. A transfer click
 * validates the amount, marks loading, reads the user's data from preferences and sends one SINPE
 * transfer, then folds each result of the use case's flow back into uiState or a failure dialog.
 */
package com.drarino.drarino.presentation.ui.smart.transfer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.util.catalog.SmartSinpeTransferType
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.flow.first

/**
 * An amount screen of a smart transfer: the typed amount and reason go out as a SINPE transfer from
 * [origin] to [destinationAccount]; a refused transfer shows the backend's message.
 */
abstract class TransferAmountViewModel(
    private val processSinpeTransfer: MutationProcessSinpeTransferUseCase,
) : BaseViewModel() {

    /**
     * One immutable snapshot; every change goes through copy so Compose sees a new value. A
     * non-null referenceNumber is what marks a finished transfer.
     */
    data class UiState(
        val amount: String = "",
        val reason: String = "",
        val amountError: Boolean = false,
        val isLoading: Boolean = false,
        val message: String? = null,
        val referenceNumber: String? = null,
    )

    sealed class UIEvent {
        data class OnAmountChanged(val value: String) : UIEvent()
        data class OnReasonChanged(val value: String) : UIEvent()
        data object OnTransferClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    abstract val origin: SmartAccountID
    abstract val destinationAccount: String
    abstract val destinationName: String
    abstract val destinationIdentification: String

    /** Where back and the end of the transfer return to. */
    open val backRoute: String = Screen.SmartSelectSendingTypeScreen.route

    /**
     * Amount input keeps only digits and dots, so "1,250.50" becomes "1250.50", and a new amount
     * also clears the amount error and the last backend message. Going back pops to backRoute with
     * isRestart set once a reference number exists.
     */
    open fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnAmountChanged -> uiState = uiState.copy(
                amount = event.value.filter { it.isDigit() || it == '.' }, amountError = false, message = null,
            )
            is UIEvent.OnReasonChanged -> uiState = uiState.copy(reason = event.value)
            UIEvent.OnTransferClick -> onTransferClick()
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(backRoute, isRestart = uiState.referenceNumber != null))
        }
    }

    /** A transfer needs an amount above zero; the reason may be empty. */
    fun onTransferClick() {
        val amount = uiState.amount.toDoubleOrNull()
        if (amount == null || amount <= 0.0) {
            uiState = uiState.copy(amountError = true)
            return
        }
        // Loading is set before the call, so the transfer button is disabled while the request
        // runs.
        uiState = uiState.copy(isLoading = true, message = null)
        executeUseCase {
            val user = preferences.userName.first()
            val identification = preferences.identification.first()
            // The same identification is sent as both the caller's and the origin customer's, and
            // both sides use CURRENCY with an exchange rate of 1.0. A pkUser that is not a number
            // goes as 0, and a non-numeric brand falls back to the Costa Rica brand id.
            processSinpeTransfer(
                pkUser = preferences.pkUser.first().toIntOrNull() ?: 0,
                identification = identification,
                originCustomerIdentification = identification,
                ibanAccountOrigin = origin.ibanNumber.orEmpty(),
                originCustomerName = user,
                idCurrencyOrigin = CURRENCY,
                ibanAccountDestination = destinationAccount,
                destinationCustomerIdentification = destinationIdentification,
                destinationCustomerName = destinationName,
                idCurrencyDestination = CURRENCY,
                reasonOfTransfer = uiState.reason,
                transferType = SmartSinpeTransferType.SmartToIban,
                amountToTransfer = amount,
                exchangeRate = 1.0,
                idBrand = preferences.idBrand.first().toIntOrNull() ?: Brand.CostaRica.id,
                user = user,
            ).collect { result ->
                result.onSuccess { uiState = uiState.copy(isLoading = false, referenceNumber = it.referenceNumber.orEmpty()) }
                // A refusal with a message ends loading and shows that message under the form; a
                // missing message is shown as empty text.
                result.onMessage { uiState = uiState.copy(isLoading = false, message = it.messageError?.message.orEmpty()) }
                // A failure ends loading and hands the error text to onFailureWithDialog; a null
                // error becomes an empty message.
                result.onFailure {
                    uiState = uiState.copy(isLoading = false)
                    onFailureWithDialog(false, DialogParameters(message = it.error ?: "", showDialog = mutableStateOf(true)))
                }
            }
        }
    }

    companion object {
        const val CURRENCY = "1"
    }
}
