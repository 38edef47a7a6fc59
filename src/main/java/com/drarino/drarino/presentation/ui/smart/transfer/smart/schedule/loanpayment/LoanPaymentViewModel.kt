/*
 * Holds the loan number and nickname of a scheduled loan payment and builds the destination for
 * the amount screen. Input is cleaned and checked as it arrives in onUIEvent. onContinueClick
 * refuses to continue unless enableButton holds, then encodes the origin account and the loan
 * account into the route.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.loanpayment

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
 * A scheduled payment to a loan: its number and a name for the schedule; continue goes to the
 * amount with the loan as the destination account.
 */
@HiltViewModel
class LoanPaymentViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    data class UiState(
        val loanNumber: String = "",
        val isLoanNumberError: Boolean = false,
        val nickname: String = "",
    ) {
        /**
         * Example: "123456" with nickname "Car" enables the button. "12345" does not, nor does any
         * number with a blank nickname.
         */
        val enableButton: Boolean
            get() = loanNumber.length in LOAN_LENGTH && nickname.isNotBlank()
    }

    sealed class UIEvent {
        data class OnLoanNumberChanged(val value: String) : UIEvent()
        data class OnNicknameChanged(val value: String) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoanNumberChanged -> {
                val number = event.value.filter(Char::isDigit).take(LOAN_LENGTH.last)
                // Example: typing "12-34" keeps "1234", which is flagged because it is shorter
                // than 6 digits. An empty field is not flagged, and lengths above 16 cannot occur
                // because of the take.
                uiState = uiState.copy(loanNumber = number, isLoanNumberError = number.isNotEmpty() && number.length !in LOAN_LENGTH)
            }
            is UIEvent.OnNicknameChanged -> uiState = uiState.copy(nickname = event.value.take(NICKNAME_MAX))
            UIEvent.OnContinueClick -> onContinueClick()
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferShceduleTypeOfSendScreen.route))
        }
    }

    fun onContinueClick() {
        val state = uiState
        if (!state.enableButton) return
        // The user from saved state becomes the titular name, and the trimmed nickname becomes the
        // description.
        val destiny = ACHAccount(accountNumber = state.loanNumber, description = state.nickname.trim(), titularName = user)
        navigateTo(
            "${Screen.TransferScheduled365AmountScreen.baseRoute}/${encodeData(smartAccount)}/${encodeData(destiny)}/$transferType"
        )
    }

    companion object {
        val LOAN_LENGTH = 6..16
        const val NICKNAME_MAX = 30
    }
}
