/*
 * Collects the amount and motive of a transfer to the ACH account passed in navigation arguments
 * and sends it with MutationProcessTransfer365UseCase. Input events filter and cap their values,
 * and enableButton decides from them whether sending is allowed; sendTransfer checks it again
 * before calling. Loading sets isLoading, and success sets isSent, which the screen uses to swap
 * to its result view. Failure ends loading and raises the base dialog.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.amount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationProcessTransfer365UseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.amount.TransferScheduled365AmountViewModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * The amount and motive of a Transfer 365 to a saved account of another bank; confirming sends it.
 */
@HiltViewModel
class Transfer365AmountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val mutationProcessTransfer365UseCase: MutationProcessTransfer365UseCase,
) : BaseViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val amount: String = "",
        val isAmountError: Boolean = false,
        val motive: String = "",
        val isSent: Boolean = false,
    ) {
        /**
         * Includes !isSent, so after a successful send the button stays disabled and sendTransfer
         * returns at its first check.
         */
        val enableButton: Boolean
            get() = !isSent && TransferScheduled365AmountViewModel.parseAmount(amount) != null && motive.isNotBlank()
    }

    sealed class UIEvent {
        data class OnAmountChanged(val value: String) : UIEvent()
        data class OnMotiveChanged(val value: String) : UIEvent()
        data object OnSendClick : UIEvent()
        data object OnFinishClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val originAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("origin_account") ?: SmartAccountID()
    val destinyAccount: ACHAccount = savedStateHandle.get<ACHAccount>("destiny_account") ?: ACHAccount()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnAmountChanged -> {
                // Only digits and dots are kept, so "1,250.50" becomes "1250.50"; whether the
                // result is a valid amount is left to parseAmount.
                val amount = event.value.filter { it.isDigit() || it == '.' }
                uiState = uiState.copy(
                    amount = amount,
                    isAmountError = amount.isNotEmpty() && TransferScheduled365AmountViewModel.parseAmount(amount) == null,
                )
            }
            is UIEvent.OnMotiveChanged -> uiState = uiState.copy(motive = event.value.take(TransferScheduled365AmountViewModel.REASON_MAX))
            UIEvent.OnSendClick -> sendTransfer()
            // Pops back to the home route with HomeState.OLD_STATE, leaving the transfer screens
            // behind.
            UIEvent.OnFinishClick -> emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, true, HomeState.OLD_STATE))
            // Always returns to the account list route, also when this screen was reached from
            // adding an account.
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.SmartACHAccountsListScreen.route))
        }
    }

    fun sendTransfer() {
        if (!uiState.enableButton) return
        // Parsed again because the state holds text; a null result stops the send.
        val amount = TransferScheduled365AmountViewModel.parseAmount(uiState.amount) ?: return
        // The trimmed holder is split at its first space, so "Ana María Rojas" sends name "Ana"
        // and last name "María Rojas", while a single word gives an empty last name.
        val holder = destinyAccount.titularName.orEmpty().trim()
        // Inside the call, identification, user and idBrand come from navigation arguments first
        // and stored preferences second; idBrand becomes 1 when the stored value is not a number.
        executeUseCase {
            mutationProcessTransfer365UseCase(
                identification = savedStateHandle.get<String>("identification") ?: preferences.identification.first(),
                destinationAccount = destinyAccount.accountNumber.orEmpty(),
                destinationBankId = (destinyAccount.destinationBankId ?: 0).toString(),
                destinationType = transferType.toString(),
                typeAccountId = (destinyAccount.typeAccountId ?: 0).toString(),
                destinationName = holder.substringBefore(" "),
                destinationLastName = holder.substringAfter(" ", ""),
                amount = amount,
                motive = uiState.motive.trim(),
                user = savedStateHandle.get<String>("user") ?: preferences.userName.first(),
                idBrand = savedStateHandle.get<Int>("id_brand") ?: preferences.idBrand.first().toIntOrNull() ?: 1,
            ).collectLatest { result ->
                result.onLoading { uiState = uiState.copy(isLoading = true) }
                // isLoading is cleared in the same copy that sets isSent, so no spinner remains
                // under the result view.
                result.onSuccess { uiState = uiState.copy(isLoading = false, isSent = true) }
                result.onFailure {
                    uiState = uiState.copy(isLoading = false)
                    onFailureWithDialog(false, DialogParameters(message = it.error.orEmpty(), showDialog = mutableStateOf(true)))
                }
            }
        }
    }
}
