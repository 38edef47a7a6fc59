/*
 * Collects when a scheduled payment runs and forwards the choice to the summary screen. On start
 * it loads the recurrence catalog and then the hour catalog in sequence. Each user edit copies
 * uiState, and continue builds a route from the navigation arguments plus the chosen values. The
 * end date is kept as typed text and checked with parseEndDate both while typing and in
 * enableButton, so the stored string is exactly what the summary receives.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.sendschedule

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.QueryGetScheduleCatalogUseCase
import com.drarino.domain.interaction.smartaccount.QueryPaymentRecurrenceUseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.PaymentRecurrence
import com.drarino.domain.model.accountsmart.ScheduleCatalog
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * When a scheduled payment runs: once or recurrent (how often and until when), and at which hour;
 * continue goes to the summary.
 */
@HiltViewModel
class SendScheduleViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryPaymentRecurrenceUseCase: QueryPaymentRecurrenceUseCase,
    val queryGetScheduleCatalogUseCase: QueryGetScheduleCatalogUseCase,
) : BaseViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val isRecurrence: Boolean = false,
        val recurrenceList: List<PaymentRecurrence.Item> = emptyList(),
        val recurrence: PaymentRecurrence.Item? = null,
        val scheduleList: List<ScheduleCatalog.Item> = emptyList(),
        val schedule: ScheduleCatalog.Item? = null,
        val endDate: String = "",
        val isEndDateError: Boolean = false,
    ) {
        /**
         * Continue needs an hour. A recurrent payment also needs a recurrence and an end date
         * after today. Example: a single payment with an hour chosen is enabled even when endDate
         * is blank.
         */
        val enableButton: Boolean
            get() = schedule != null && (!isRecurrence || (recurrence != null && parseEndDate(endDate) != null))
    }

    sealed class UIEvent {
        data object OnGetCatalogs : UIEvent()
        data class OnRecurrenceChanged(val isRecurrence: Boolean) : UIEvent()
        data class OnRecurrenceSelected(val item: PaymentRecurrence.Item) : UIEvent()
        data class OnScheduleSelected(val item: ScheduleCatalog.Item) : UIEvent()
        data class OnEndDateChanged(val value: String) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    val destinyAccount: ACHAccount = savedStateHandle.get<ACHAccount>("destiny_account") ?: ACHAccount()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    val email: String? = savedStateHandle.get<String>("email")
    /**
     * Recomputed on every read; when the argument is missing, it blocks the calling thread to take
     * the first userName from preferences.
     */
    val user: String
        get() = savedStateHandle.get<String>("user") ?: runBlocking { preferences.userName.first() }
    /**
     * Uses the same blocking fallback; a stored brand that isn't a number becomes 1.
     */
    val idBrand: Int
        get() = savedStateHandle.get<Int>("id_brand") ?: runBlocking { preferences.idBrand.first().toIntOrNull() ?: 1 }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetCatalogs -> getCatalogs()
            is UIEvent.OnRecurrenceChanged -> uiState = uiState.copy(isRecurrence = event.isRecurrence)
            is UIEvent.OnRecurrenceSelected -> uiState = uiState.copy(recurrence = event.item)
            is UIEvent.OnScheduleSelected -> uiState = uiState.copy(schedule = event.item)
            is UIEvent.OnEndDateChanged -> {
                // Keeps digits and slashes, capped at 10 characters: "12/08/2030x" becomes
                // "12/08/2030".
                val date = event.value.filter { it.isDigit() || it == '/' }.take(DATE_LENGTH)
                // An error is flagged only at full length, so partial input shows none. "1/1/2030"
                // is never flagged, yet it still fails dd/MM/yyyy and keeps continue disabled.
                uiState = uiState.copy(endDate = date, isEndDateError = date.length == DATE_LENGTH && parseEndDate(date) == null)
            }
            UIEvent.OnContinueClick -> onContinueClick()
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferShceduleTypeOfSendScreen.route))
        }
    }

    /**
     * The hour catalog is requested only after collection of the recurrence flow returns, and not
     * at all if that request failed.
     */
    fun getCatalogs() = executeUseCase {
        var failed = false
        queryPaymentRecurrenceUseCase(user, idBrand).collectLatest { result ->
            result.onLoading { uiState = uiState.copy(isLoading = true) }
            // Loading stays on here; only the hour catalog's success or a failure clears it.
            result.onSuccess { uiState = uiState.copy(recurrenceList = it.items) }
            result.onFailure { failed = true; onFailure(it.error) }
        }
        if (failed) return@executeUseCase
        queryGetScheduleCatalogUseCase(SCHEDULE_CATALOG, user, idBrand).collectLatest { result ->
            result.onSuccess { uiState = uiState.copy(isLoading = false, scheduleList = it.items) }
            result.onFailure { onFailure(it.error) }
        }
    }

    fun onContinueClick() {
        val state = uiState
        // Repeats the button rule, so a stale click can't navigate with incomplete data.
        if (!state.enableButton) return
        // Query parameters come in this order: the recurrence fields only when recurrent, then
        // schedule, then email if present. For example, a single payment with an email gives
        // "schedule=X&email=Y".
        val query = buildList {
            if (state.isRecurrence) {
                add("end_date=${state.endDate}")
                add("recurrence_code=${state.recurrence?.code.orEmpty()}")
                add("recurrence=${state.recurrence?.description.orEmpty()}")
            }
            add("schedule=${state.schedule?.code.orEmpty()}")
            email?.let { add("email=$it") }
        }.joinToString("&")
        // The path carries both encoded accounts, the transfer type and the recurrence flag ahead
        // of the query.
        navigateTo(
            "${Screen.ScheduledTransferSummaryScreen.baseRoute}/${encodeData(smartAccount)}/${encodeData(destinyAccount)}/$transferType/${state.isRecurrence}?$query"
        )
    }

    private fun onFailure(message: String?) {
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(false, DialogParameters(message = message.orEmpty(), showDialog = mutableStateOf(true)))
    }

    companion object {
        const val SCHEDULE_CATALOG = "SCHEDULE"
        /**
         * The length of a full dd/MM/yyyy date.
         */
        const val DATE_LENGTH = 10
        /**
         * parseEndDate uses a strict isAfter, so today is rejected; text this pattern can't parse
         * becomes null through runCatching.
         */
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")

        /** An end date written dd/MM/yyyy that comes after today; anything else is null. */
        fun parseEndDate(value: String): LocalDate? =
            runCatching { LocalDate.parse(value, DATE_FORMAT) }.getOrNull()?.takeIf { it.isAfter(LocalDate.now()) }
    }
}
