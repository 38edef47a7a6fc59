/*
 * Submits the scheduled payment described by the navigation arguments and tracks the result in
 * uiState. All inputs are read once from SavedStateHandle. processScheduledPayment checks them,
 * maps them onto the use case's named parameters, and updates loading, scheduled state,
 * correlative number and message from the result callbacks. The screen switches to its success
 * view when isScheduled turns true, and finishing pops back to home.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.summary

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationProcessScheduledPaymentUseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.sendschedule.SendScheduleViewModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * What the scheduled payment will do; confirming schedules it, and once scheduled the user goes
 * back home.
 */
@HiltViewModel
class ScheduledTransferSummaryViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val mutationProcessScheduledPaymentUseCase: MutationProcessScheduledPaymentUseCase,
) : BaseViewModel() {

    /**
     * isScheduled is set only from a SUCCESS status, while correlativeNumber and message are
     * copied from every successful reply.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isScheduled: Boolean = false,
        val correlativeNumber: String? = null,
        val message: String? = null,
    )

    sealed class UIEvent {
        data object OnConfirmClick : UIEvent()
        data object OnFinishClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    val destinyAccount: ACHAccount = savedStateHandle.get<ACHAccount>("destiny_account") ?: ACHAccount()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    /**
     * Each argument is optional; a missing recurrence flag means a single payment.
     */
    val isRecurrence: Boolean = savedStateHandle.get<Boolean>("is_recurrence") ?: false
    val endDate: String? = savedStateHandle.get<String>("end_date")
    val recurrenceCode: String? = savedStateHandle.get<String>("recurrence_code")
    val recurrence: String? = savedStateHandle.get<String>("recurrence")
    val schedule: String? = savedStateHandle.get<String>("schedule")
    val email: String? = savedStateHandle.get<String>("email")

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnConfirmClick -> processScheduledPayment()
            // Leaves the flow for the home route; the extra arguments are passed to
            // NavEvent.PopBackStack as given.
            UIEvent.OnFinishClick -> emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, true, HomeState.OLD_STATE))
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferShceduleTypeOfSendScreen.route))
        }
    }

    /** A recurrent payment ends on its end date; a single one starts and ends today. */
    fun processScheduledPayment() {
        // Without an amount, nothing is sent.
        val amount = destinyAccount.amount ?: return
        // Also blocks a second submit after success, and a recurrent payment that is missing its
        // end date or recurrence code.
        if (uiState.isScheduled || (isRecurrence && (endDate.isNullOrBlank() || recurrenceCode.isNullOrBlank()))) return
        // Formatted with the same dd/MM/yyyy pattern the end date was checked against, so both
        // dates share one format.
        val today = LocalDate.now().format(SendScheduleViewModel.DATE_FORMAT)
        // The trimmed holder names the payment when the account has no description. It splits at
        // the first space: "Ana Maria Lopez" sends "Ana" and "Maria Lopez", while "Ana" alone
        // sends "Ana" and an empty last name.
        val holder = destinyAccount.titularName.orEmpty().trim()
        executeUseCase {
            // An email from the arguments wins over the account's notification email, and a single
            // payment sends an empty recurrence code.
            mutationProcessScheduledPaymentUseCase(
                nickname = destinyAccount.description ?: holder,
                typePaymentId = transferType.toString(),
                typeAccountId = (destinyAccount.typeAccountId ?: 0).toString(),
                identificationType = IDENTIFICATION_TYPE,
                sourceAccount = smartAccount.accountNumber.orEmpty(),
                destinationAccount = destinyAccount.accountNumber.orEmpty(),
                destinationName = holder.substringBefore(" "),
                destinationLastName = holder.substringAfter(" ", ""),
                destinationBankId = (destinyAccount.destinationBankId ?: 0).toString(),
                amount = amount,
                email = email ?: destinyAccount.notificationEmail.orEmpty(),
                reasonForPayment = destinyAccount.reason.orEmpty(),
                startDate = today,
                endDate = if (isRecurrence) endDate.orEmpty() else today,
                schedule = schedule.orEmpty(),
                recurrenceCode = if (isRecurrence) recurrenceCode.orEmpty() else "",
            ).collectLatest { result ->
                result.onLoading { uiState = uiState.copy(isLoading = true) }
                result.onSuccess {
                    // A non-SUCCESS status leaves the form up with the returned message, so the
                    // user can confirm again.
                    uiState = uiState.copy(
                        isLoading = false,
                        isScheduled = it.status == SUCCESS,
                        correlativeNumber = it.correlativeNumber,
                        message = it.message,
                    )
                }
                // Failures clear loading and show the error text in a dialog rather than in
                // message.
                result.onFailure {
                    uiState = uiState.copy(isLoading = false)
                    onFailureWithDialog(false, DialogParameters(message = it.error.orEmpty(), showDialog = mutableStateOf(true)))
                }
            }
        }
    }

    companion object {
        const val SUCCESS = 0
        const val IDENTIFICATION_TYPE = "1"
    }
}
