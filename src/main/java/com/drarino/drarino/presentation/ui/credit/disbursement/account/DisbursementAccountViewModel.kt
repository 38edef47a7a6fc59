/*
 * Holds the disbursement screen's state and routes every screen action through onUIEvent, which
 * either copies a new UIState or calls the method that starts work. The screen fills the user
 * fields before the account query starts. Continue either opens the confirmation or first asks for
 * the exchange rate, and confirming starts the credit extension process. Two events carry that
 * outcome: OnSuccessProcessCreditExtension stores the reference, which the screen then shows
 * alone, and OnMessageProcessCreditExtension opens the error dialog. Background calls run on
 * Dispatchers.IO in viewModelScope.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.credit.MutationProcessCreditExtensionDetailUseCase
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCase
import com.drarino.domain.interaction.credit.QueryGetExchangeRateCreditUseCase
import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.error.MessageError
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Disburses the credit to one of the client's bank accounts: lists the disbursement accounts,
 * quotes the exchange when the account's currency differs from the credit's, and processes the
 * disbursement, whose reference the screen shows.
 */
@HiltViewModel
class DisbursementAccountViewModel @Inject constructor(
    val queryGetClientBankAccountUseCase: QueryGetClientBankAccountUseCase,
    val queryGetExchangeRateCreditUseCase: QueryGetExchangeRateCreditUseCase,
    val mutationProcessCreditExtensionDetailUseCase: MutationProcessCreditExtensionDetailUseCase,
    val dataStorePreferences: DataStorePreferences,
) : BaseViewModel() {

    /**
     * Everything the screen draws. A non-null reference switches the screen to the success alert,
     * and non-null dialogParameters show the dialog.
     */
    data class UIState(
        val bankAccount: List<ClientBankAccount>? = null,
        val clientBankAccountSelected: ClientBankAccount? = null,
        val exchangeRate: Double = 0.0,
        val convertedAmount: Double = 0.0,
        val showDisbursementBottomSheet: Boolean = false,
        val reference: String? = null,
        val messageError: MessageError? = null,
        val isLoading: Boolean = false,
        val dialogParameters: DialogParameters? = null,
    )

    /**
     * Every action and result goes through these events. The loading, selection and sheet events
     * only copy state; the others start work or navigation.
     */
    sealed class UIEvent {
        data class OnLoadingValueChange(val isLoading: Boolean) : UIEvent()
        data class OnAccountSelected(val account: ClientBankAccount) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnShowDisbursementBottomSheet : UIEvent()
        data object OnHideDisbursementBottomSheet : UIEvent()
        data object OnConfirmDisbursement : UIEvent()
        data class OnSuccessProcessCreditExtension(val reference: String?) : UIEvent()
        data class OnMessageProcessCreditExtension(val messageError: MessageError?) : UIEvent()
        data object OnAddAccountClick : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /**
     * Filled from the preferences by the screen's first effect; the defaults 0 and 0L stand until
     * then.
     */
    var user: String = ""
    var idBrand: Int = 0
    var idClient: Int = 0
    var idLoanClient: Long = 0L
    var identification: String? = null
    var pkUser: Int? = null
    var fkFlowControl: Int? = null
    var idCurrency: Int? = null
    var creditNumber: String? = null
    var selectedAmount: String? = null

    val getAdjustEvent: suspend () -> Unit = DisbursementAccountViewModelGetAdjustEventClosure()

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoadingValueChange -> uiState = uiState.copy(isLoading = event.isLoading)
            is UIEvent.OnAccountSelected -> uiState = uiState.copy(clientBankAccountSelected = event.account)
            UIEvent.OnContinueClick -> onContinueClick()
            UIEvent.OnShowDisbursementBottomSheet -> uiState = uiState.copy(showDisbursementBottomSheet = true)
            UIEvent.OnHideDisbursementBottomSheet -> uiState = uiState.copy(showDisbursementBottomSheet = false)
            // Confirming starts the process. A success then hides the sheet and stores the
            // reference. A message hides the sheet and builds a dialog from the error's message
            // and detail, opened at once.
            UIEvent.OnConfirmDisbursement -> onProcessCreditExtension()
            is UIEvent.OnSuccessProcessCreditExtension -> uiState = uiState.copy(
                isLoading = false, showDisbursementBottomSheet = false, reference = event.reference)
            is UIEvent.OnMessageProcessCreditExtension -> uiState = uiState.copy(
                isLoading = false, showDisbursementBottomSheet = false, messageError = event.messageError,
                dialogParameters = DialogParameters(
                    message = event.messageError?.message.orEmpty(),
                    description = event.messageError?.detail.orEmpty(),
                    showDialog = mutableStateOf(true),
                ))
            UIEvent.OnAddAccountClick -> onAddAccountClick()
        }
    }

    /**
     * Loads the client's accounts on Dispatchers.IO; the screen calls it after filling the user
     * fields.
     */
    fun onCallQueryGetClientBankAccountUseCase() {
        viewModelScope.launch(Dispatchers.IO) {
            DisbursementAccountViewModelOnCallQueryGetClientBankAccountUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@DisbursementAccountViewModel, true, this@DisbursementAccountViewModel
            ).invoke(this)
        }
    }

    /**
     * Refuses to go on without an account chosen; an account in the credit's currency goes
     * straight to the confirmation, another one first gets the exchange quoted.
     */
    private fun onContinueClick() {
        // With no account chosen nothing happens. For a credit in currency 1, an account in
        // currency 2 gets the exchange quoted. An account in currency 1, or one with no currency,
        // opens the confirmation at once.
        val account = uiState.clientBankAccountSelected ?: return
        if (account.idCurrency != null && account.idCurrency != idCurrency) {
            onCallQueryGetExchangeRate()
        } else {
            onUIEvent(UIEvent.OnShowDisbursementBottomSheet)
        }
    }

    fun onCallQueryGetExchangeRate() {
        viewModelScope.launch(Dispatchers.IO) {
            DisbursementAccountViewModelOnCallQueryGetExchangeRateInlinedExecuteUseCaseDefaultClosure(
                this@DisbursementAccountViewModel, true, this@DisbursementAccountViewModel
            ).invoke(this)
        }
    }

    fun onProcessCreditExtension() {
        // Nothing is processed without a chosen account, even if the confirm button is reached.
        if (uiState.clientBankAccountSelected == null) return
        viewModelScope.launch(Dispatchers.IO) {
            DisbursementAccountViewModelOnProcessCreditExtensionInlinedExecuteUseCaseDefaultClosure(
                this@DisbursementAccountViewModel, true, this@DisbursementAccountViewModel
            ).invoke(this)
        }
    }

    fun onAddAccountClick() {
        // Emitted as a base event and not handled here, so the screen's collector does the
        // navigation.
        emitBaseEvent(UIEvent.OnAddAccountClick)
    }

    fun onDismissDialog() {
        // Setting the parameters to null removes the dialog from the screen.
        uiState = uiState.copy(dialogParameters = null)
    }

    fun onNavigateBackHome() {
        uiState = uiState.copy(dialogParameters = null)
        // Pops back to the home with isRestart, after clearing any dialog.
        emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true))
    }
}
