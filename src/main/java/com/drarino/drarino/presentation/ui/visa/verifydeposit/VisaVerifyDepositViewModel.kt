/*
 * Drives the micro-deposit check of a virtual card, with all screen state in one
 * VisaVerifyDepositUiState that is replaced through copy. onStart stores the card id and reads the
 * user's identity from preferences. Typed input is filtered, and it enables Continue only when it
 * parses to a positive number. Continue and resend go through executeUseCase. The resend cooldown
 * needs initializeTimer, which sets timerEnd and resets the seconds, before onExecuteTimer, which
 * counts down to that moment and re-enables resend at zero. The set and dismiss methods close the
 * loop between results, dialogs and navigation.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.virtualcard.MutationMicroDepositVDUseCase
import com.drarino.domain.interaction.virtualcard.MutationResendMicroDepositVDUseCase
import com.drarino.drarino.presentation.util.launchCountdown
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** What the verify-deposit screen shows. */
data class VisaVerifyDepositUiState(
    val microDeposit: String = "",
    val isContinueEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val isResendLoading: Boolean = false,
    val isResendEnabled: Boolean = false,
    val remainingSeconds: Long = 0,
    val isShowWarningAlertDialog: Pair<Boolean, String> = Pair(false, ""),
    val isShowSuccessAlertDialog: Boolean = false,
    val errorAlertMessage: String? = null,
    val logOutGeneralErrorDialogState: DialogParameters = DialogParameters(),
    val dialogParameters: DialogParameters = DialogParameters(),
)

/** Verifies the virtual card with its micro-deposit, and asks for a new one. */
@HiltViewModel
class VisaVerifyDepositViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val mutationMicroDepositVDUseCase: MutationMicroDepositVDUseCase,
    val mutationResendMicroDepositVDUseCase: MutationResendMicroDepositVDUseCase,
) : BaseViewModel() {

    /**
     * Compose state; each reassignment recomposes the screen.
     */
    var uiState by mutableStateOf(VisaVerifyDepositUiState())

    /**
     * Falls back to 0 without the argument; it ends up in the help route built by onContactClick.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    /**
     * Set by onStart, and empty or 0 until then.
     */
    var identification: String = ""
    var user: String = ""
    var idCard: Int = 0

    /** The events already logged, in order. */
    val loggedEvents = mutableListOf<AdjustEventType>()

    /**
     * Until initializeTimer runs, this is the moment the view model was built.
     */
    private var timerEnd: LocalDateTime = LocalDateTime.now()
    /**
     * The running count-down, kept so that starting a new one cancels the old one first.
     */
    private var timerJob: Job? = null

    /** Reads who the user is; the card is the one verified. */
    fun onStart(idCard: Int) = executeCoroutineProcess {
        // The parameter has the same name as the property, so the qualified this is needed to
        // write the property.
        this@VisaVerifyDepositViewModel.idCard = idCard
        // first() takes the current value of each flow, suspending until one arrives.
        identification = preferences.identification.first()
        user = preferences.userEmail.first()
    }

    fun onMicroDepositChange(value: String) {
        // Keeps only digits and dots: "$1,50" becomes "150" and is enabled. "1.5.0" is kept but
        // does not parse, so it is disabled. "0.00" parses to 0.0 and is disabled; "0.25" is
        // enabled.
        val digits = value.filter { it.isDigit() || it == '.' }
        uiState = uiState.copy(microDeposit = digits, isContinueEnabled = digits.toDoubleOrNull()?.let { it > 0 } == true)
    }

    fun onContinueClick() {
        // Does nothing while the input has not enabled Continue.
        if (!uiState.isContinueEnabled) return
        executeUseCase { VisaVerifyDepositViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(this@VisaVerifyDepositViewModel, false, this@VisaVerifyDepositViewModel).invoke(this) }
    }

    fun onResendClick() {
        // Resend is marked loading and disabled before the call starts, so it cannot be tapped
        // again while the call runs.
        uiState = uiState.copy(isResendLoading = true, isResendEnabled = false)
        executeUseCase { VisaVerifyDepositViewModelOnResendClickInlinedExecuteUseCaseDefaultClosure(this@VisaVerifyDepositViewModel, false, this@VisaVerifyDepositViewModel).invoke(this) }
    }

    fun initializeTimer() {
        // Sets the end 60 seconds from now and shows 60, with resend disabled; call it before
        // onExecuteTimer so the count-down uses a fresh end.
        timerEnd = LocalDateTime.now().plusSeconds(RESEND_SECONDS)
        uiState = uiState.copy(isResendLoading = false, isResendEnabled = false, remainingSeconds = RESEND_SECONDS)
    }

    /** Counts the seconds left until a new deposit may be asked for. */
    fun onExecuteTimer() {
        // The previous count-down is cancelled first, so only one job ever writes
        // remainingSeconds.
        timerJob?.cancel()
        timerJob = viewModelScope.launchCountdown(timerEnd, ::VisaVerifyDepositViewModelOnExecuteTimerInlinedMapClosure) {
            // Resend turns on only at exactly zero: a value of 1 keeps it off and 0 turns it on.
            uiState = uiState.copy(remainingSeconds = it, isResendEnabled = it == 0L)
        }
    }

    fun setErrorAlertResult(message: String?) {
        // A null message becomes "", which differs from the state's default null. Continue is
        // re-enabled so the user can try again.
        uiState = uiState.copy(isLoading = false, isContinueEnabled = true, errorAlertMessage = message.orEmpty())
    }

    /**
     * Clears the loading flag and opens the success dialog.
     */
    fun setSuccessAlertResult() {
        uiState = uiState.copy(isLoading = false, isShowSuccessAlertDialog = true)
    }

    /**
     * Appends each event, duplicates included.
     */
    fun logEvents(event: AdjustEventType) {
        loggedEvents += event
    }

    fun onContactClick() {
        // Both dialogs are cleared before going to the help screen; with idBrand 3, the route is
        // the help base route followed by "/3".
        uiState = uiState.copy(logOutGeneralErrorDialogState = DialogParameters(), dialogParameters = DialogParameters())
        navigateTo("${Screen.ProfileHelpScreen.baseRoute}/$idBrand")
    }

    fun onDismissWarning() {
        // Closes the warning and re-enables Continue.
        uiState = uiState.copy(isShowWarningAlertDialog = Pair(false, ""), isContinueEnabled = true)
    }

    fun onSuccessAccept() {
        uiState = uiState.copy(isShowSuccessAlertDialog = false)
        // Closes the dialog, then calls popAndNavigateTo with the home route as both arguments.
        popAndNavigateTo(Screen.HomeScreen.route, Screen.HomeScreen.route)
    }

    companion object {
        /**
         * Resend cooldown in seconds.
         */
        const val RESEND_SECONDS = 60L
    }
}
