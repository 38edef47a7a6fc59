/*
 * Holds the recipient of a scheduled payment to another bank's IBAN account and builds the
 * destination for the amount screen. getBanks fills the bank list. Names pass through the shared
 * name rule as typed, and the account is normalised and checked with isValidIban. onContinueClick
 * refuses to continue unless enableButton holds, then encodes the origin and destination accounts
 * into the route and adds the e-mail as a query parameter.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.otherbanks

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.ScheduleRecipientRules
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * A scheduled payment to an IBAN account of another bank: the holder, the bank, the account and
 * the e-mail that gets the notice; continue goes to the amount.
 */
@HiltViewModel
class OtherBanksScheduleViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryBankListTransfer365UseCase: QueryBankListTransfer365UseCase,
) : BaseViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val names: String = "",
        val lastNames: String = "",
        val bankList: List<BankTransfer365> = emptyList(),
        val bank: BankTransfer365? = null,
        val account: String = "",
        val isAccountError: Boolean = false,
        val email: String = "",
    ) {
        /**
         * Names must reach NAME_MIN after trimming. The account must pass the full IBAN check, and
         * the e-mail the shared rule.
         */
        val enableButton: Boolean
            get() = names.trim().length >= ScheduleRecipientRules.NAME_MIN &&
                lastNames.trim().length >= ScheduleRecipientRules.NAME_MIN && bank != null &&
                isValidIban(account) && ScheduleRecipientRules.isValidEmail(email)
    }

    sealed class UIEvent {
        data object OnGetBanks : UIEvent()
        data class OnNamesChanged(val value: String) : UIEvent()
        data class OnLastNamesChanged(val value: String) : UIEvent()
        data class OnBankSelected(val bank: BankTransfer365) : UIEvent()
        data class OnAccountChanged(val value: String) : UIEvent()
        data class OnEmailChanged(val value: String) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetBanks -> getBanks()
            is UIEvent.OnNamesChanged -> uiState = uiState.copy(names = ScheduleRecipientRules.validateName(event.value, ScheduleRecipientRules.NAME))
            is UIEvent.OnLastNamesChanged -> uiState = uiState.copy(lastNames = ScheduleRecipientRules.validateName(event.value, ScheduleRecipientRules.LAST_NAME))
            is UIEvent.OnBankSelected -> uiState = uiState.copy(bank = event.bank)
            is UIEvent.OnAccountChanged -> {
                // Example: "cr05 0152-0200 1026 2840 66" becomes "CR05015202001026284066" after
                // uppercasing, dropping separators and capping at 22 characters.
                val account = event.value.uppercase().filter { it.isLetterOrDigit() }.take(IBAN_LENGTH)
                // A partial account never shows the error. Only a full 22-character value that
                // fails the check does, for example one that does not start with "CR".
                uiState = uiState.copy(account = account, isAccountError = account.length == IBAN_LENGTH && !isValidIban(account))
            }
            is UIEvent.OnEmailChanged -> uiState = uiState.copy(email = event.value.trim())
            UIEvent.OnContinueClick -> onContinueClick()
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferShceduleTypeOfSendScreen.route))
        }
    }

    /**
     * One query. On failure, loading is cleared before the base dialog is requested with the error
     * message, or an empty one.
     */
    fun getBanks() = executeUseCase {
        queryBankListTransfer365UseCase(idBrand, user).collectLatest { result ->
            result.onLoading { uiState = uiState.copy(isLoading = true) }
            result.onSuccess { uiState = uiState.copy(isLoading = false, bankList = it) }
            result.onFailure {
                uiState = uiState.copy(isLoading = false)
                onFailureWithDialog(false, DialogParameters(message = it.error.orEmpty(), showDialog = mutableStateOf(true)))
            }
        }
    }

    fun onContinueClick() {
        val state = uiState
        // The same guard as the button, so a stale click with invalid input does nothing.
        if (!state.enableButton) return
        // Example: names "Ana" and "Mora" give the titular name "Ana Mora". The IBAN is the
        // account number, and the e-mail is both stored in the account and sent in the route.
        val destiny = ACHAccount(
            accountNumber = state.account,
            titularName = "${state.names.trim()} ${state.lastNames.trim()}",
            destinationBankDescription = state.bank?.name,
            destinationBankId = state.bank?.bankId?.toInt(),
            notificationEmail = state.email,
        )
        navigateTo(
            "${Screen.TransferScheduled365AmountScreen.baseRoute}/${encodeData(smartAccount)}/${encodeData(destiny)}/$transferType?email=${state.email}"
        )
    }

    companion object {
        /** A Costa Rica IBAN: "CR" and 20 digits. */
        const val IBAN_LENGTH = 22

        /**
         * The IBAN rule checks the length, then the "CR" prefix, then that the 20 characters after
         * the prefix are all digits.
         */
        fun isValidIban(value: String): Boolean =
            value.length == IBAN_LENGTH && value.startsWith("CR") && value.drop(2).all(Char::isDigit)
    }
}
