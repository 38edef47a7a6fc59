/*
 * Holds the typed amount and reason and turns them into the next route. Input events filter the
 * text and store it in uiState. The same parseAmount check drives the error flag, the enabled
 * state and onContinueClick, so any value the button accepts is the value that is sent. Continue
 * copies the parsed amount and the trimmed reason into the destination ACHAccount and encodes it
 * with the origin account, the transfer type and an optional email query.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.amount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The amount and the reason of a scheduled payment; continue goes to its recurrence with both
 * carried in the destination account.
 */
@HiltViewModel
class TransferScheduled365AmountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    data class UiState(
        val amount: String = "",
        val isAmountError: Boolean = false,
        val reason: String = "",
    ) {
        /**
         * Derived rather than stored, so a copy() can never leave it out of step with the amount
         * and the reason.
         */
        val enableButton: Boolean
            get() = parseAmount(amount) != null && reason.isNotBlank()
    }

    sealed class UIEvent {
        data class OnAmountChanged(val value: String) : UIEvent()
        data class OnReasonChanged(val value: String) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    /**
     * Missing route values fall back to default accounts, transfer type 0 and no email.
     */
    val originAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("origin_account") ?: SmartAccountID()
    val destinyAccount: ACHAccount = savedStateHandle.get<ACHAccount>("destiny_account") ?: ACHAccount()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    val email: String? = savedStateHandle.get<String>("email")

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnAmountChanged -> {
                // Only digits and dots are kept, so "1,250.5" becomes "1250.5"; extra dots, as in
                // "1.2.3", remain and fail the parse.
                val amount = event.value.filter { it.isDigit() || it == '.' }
                // An empty field is not an error, but "0" or "12.345" set the error.
                uiState = uiState.copy(amount = amount, isAmountError = amount.isNotEmpty() && parseAmount(amount) == null)
            }
            is UIEvent.OnReasonChanged -> uiState = uiState.copy(reason = event.value.take(REASON_MAX))
            UIEvent.OnContinueClick -> onContinueClick()
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferShceduleTypeOfSendScreen.route))
        }
    }

    fun onContinueClick() {
        // Both conditions are checked again, so a continue event with invalid input does nothing.
        val amount = parseAmount(uiState.amount) ?: return
        if (uiState.reason.isBlank()) return
        val destiny = destinyAccount.copy(amount = amount, reason = uiState.reason.trim())
        // The email is added as a query only when the route provided one.
        navigateTo(
            "${Screen.PaymentRecurrenceScheduledScreen.baseRoute}/${encodeData(originAccount)}/${encodeData(destiny)}/$transferType" +
                (email?.let { "?email=$it" } ?: "")
        )
    }

    /**
     * parseAmount examples: "1000000" gives 1000000.0; "1000000.01" exceeds MAX_AMOUNT and "5."
     * fails the regex, so both give null.
     */
    companion object {
        const val REASON_MAX = 40
        const val MAX_AMOUNT = 1_000_000.0

        /** A positive amount with at most two decimals, up to [MAX_AMOUNT]; anything else is null. */
        fun parseAmount(value: String): Double? =
            value.takeIf { Regex("\\d+(\\.\\d{1,2})?").matches(it) }?.toDoubleOrNull()?.takeIf { it > 0 && it <= MAX_AMOUNT }
    }
}
