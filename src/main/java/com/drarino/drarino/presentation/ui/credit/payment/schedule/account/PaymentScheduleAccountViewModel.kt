/*
 * Runs the account scheduling flow. The screen fills the user and ids,
 * onCallQueryGetClientBankAccountUseCase starts the accounts query on the IO dispatcher,
 * onAccountSelected keeps the pick, and onScheduleClick sends it to the activation mutation. The
 * mutation's outcomes land in one UIState: success records isScheduled and, when confirmed, pops
 * to the home; a backend message or a failure opens a dialog, which onDismissDialog closes.
 */
package com.drarino.drarino.presentation.ui.credit.payment.schedule.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.drarino.R
import com.drarino.domain.interaction.credit.MutationActivateClientAutomaticDebitUseCase
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCase
import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Schedules the automatic payment of the credit from one of the client's bank accounts: lists the
 * accounts, takes the one chosen and activates the automatic debit on it.
 */
@HiltViewModel
class PaymentScheduleAccountViewModel @Inject constructor(
    val queryGetClientBankAccountUseCase: QueryGetClientBankAccountUseCase,
    val mutationActivateClientAutomaticDebitUseCase: MutationActivateClientAutomaticDebitUseCase,
) : BaseViewModel() {

    /**
     * bankAccounts is null until loaded; a non-null dialogParameters means a dialog is up.
     */
    data class UIState(
        val bankAccounts: List<ClientBankAccount>? = null,
        val selectedAccount: ClientBankAccount? = null,
        val isScheduled: Boolean = false,
        val isLoading: Boolean = false,
        val dialogParameters: DialogParameters? = null,
    )

    /**
     * Each change replaces the whole state with a copy, which redraws the screen.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * Sent with every activation; they stay empty and 0 until the screen copies them from the
     * preferences.
     */
    var user: String = ""
    var idBrand: Int = 0
    var idClient: Int = 0
    var idLoanClient: Int = 0

    fun onCallQueryGetClientBankAccountUseCase() {
        // The query's work is launched on the IO dispatcher within the view model's scope.
        viewModelScope.launch(Dispatchers.IO) {
            PaymentScheduleAccountViewModelOnCallQueryGetClientBankAccountUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@PaymentScheduleAccountViewModel, true, this@PaymentScheduleAccountViewModel
            ).invoke(this)
        }
    }

    fun onAccountSelected(account: ClientBankAccount) {
        uiState = uiState.copy(selectedAccount = account)
    }

    /** Without an account chosen nothing is sent; otherwise the automatic debit is activated on it. */
    fun onScheduleClick() {
        val account = uiState.selectedAccount ?: return
        executeUseCase {
            // The ids widen to Long; an account without an id goes as 0, and one without a
            // currency as 0.
            mutationActivateClientAutomaticDebitUseCase(
                user, idBrand, idClient.toLong(), idLoanClient.toLong(),
                account.origin, account.id?.toLong() ?: 0L, account.idCurrency ?: 0,
            ).collect { result ->
                result.onSuccess {
                    // isScheduled is true only for isUpdated true; false or null leaves it false
                    // and opens no dialog.
                    uiState = uiState.copy(isLoading = false, isScheduled = it.isUpdated == true)
                    if (it.isUpdated == true) emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true))
                }
                // A backend message opens a dialog with a fixed title resource and none of the
                // message's text.
                result.onMessage {
                    uiState = uiState.copy(isLoading = false, dialogParameters = DialogParameters(
                        title = R.string.payment_schedule_account_error, showDialog = mutableStateOf(true)))
                }
                // A failure opens a dialog with the error text and no title.
                result.onFailure {
                    uiState = uiState.copy(isLoading = false, dialogParameters = DialogParameters(
                        message = it.error.orEmpty(), showDialog = mutableStateOf(true)))
                }
                result.onLoading { uiState = uiState.copy(isLoading = true) }
            }
        }
    }

    /**
     * Clearing the parameters removes the dialog from the screen.
     */
    fun onDismissDialog() {
        uiState = uiState.copy(dialogParameters = null)
    }
}
