/*
 * Backs the registered user's OTP step. The user data and brand come from saved navigation
 * arguments, and the send method comes from the singleton RegisteredUserSession. onStart sends the
 * OTP and loads the country contact once. The public setters update the countdown, the field and
 * the contact. The countdown runs on viewModelScope against a fixed deadline and enables resend
 * when it ends. A blocked user gets a WhatsApp link that the screen opens and then clears.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCase
import com.drarino.domain.interaction.security.QueryCountryContactUseCase
import com.drarino.domain.interaction.security.QueryValidatePinUseCase
import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.registereduser.RegisteredUserSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A registered user's OTP: sent by the way the user chose as soon as the step opens, typed and
 * checked; it can be sent again once it expires.
 */
@HiltViewModel
class RegisteredUserOtpViewModel @Inject constructor(
    val mutationSendPinProcessUseCase: MutationSendPinProcessUseCase,
    val queryCountryContactUseCase: QueryCountryContactUseCase,
    val queryValidatePinUseCase: QueryValidatePinUseCase,
    val dataStorePreferences: DataStorePreferences,
    session: RegisteredUserSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * showLoading and isLoading are kept apart, and either one blocks Continue. The three
     * DialogParameters slots are separate dialogs that closeDialogs resets together.
     */
    data class UIState(
        val otp: String = "",
        val otpType: String? = null,
        val isLoading: Boolean = false,
        val showLoading: Boolean = false,
        val isOtpRequested: Boolean = false,
        val isResendEnabled: Boolean = false,
        val remainingSeconds: Long = 0,
        val validateError: Pair<Boolean, Int> = false to R.string.error_empty,
        val showDialog: DialogParameters = DialogParameters(),
        val dialogParams: DialogParameters = DialogParameters(),
        val isPopUp: DialogParameters = DialogParameters(),
        val whatsappLinkToOpen: String? = null,
    )

    sealed class UIEvent {
        data class OnOtpChange(val otp: String) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnResend : UIEvent()
        data object OnBack : UIEvent()
        data object OnCloseDialog : UIEvent()
        data object OnWhatsAppOpened : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /**
     * Missing arguments fall back to an empty UserData and the default brand.
     */
    val userData: UserData = savedStateHandle.get<UserData>("user_data") ?: UserData()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: Brand.Default.id
    /**
     * Read once at construction, so a later choice on the options screen reaches only a new
     * instance.
     */
    val otpMethod: String = session.otpMethod

    /** The text of the blocked-user dialog. */
    val userBlockedExceedMaxOfAttemptsDescription: Int = R.string.registered_user_otp_blocked_description

    /**
     * Null until setCountryContact is called; before then, onUserBlocked stores an empty string as
     * the link.
     */
    private var countryContact: CountryContact? = null
    /**
     * The moment the current OTP expires. initializeTimer moves it, and the countdown loop runs
     * toward it.
     */
    private var deadline: LocalDateTime = LocalDateTime.now()
    /**
     * The running countdown, kept so that starting a new one can cancel the old one.
     */
    private var timer: Job? = null

    /**
     * Guards onStart, so the send and the contact load happen once per view model even if the
     * screen calls onStart again.
     */
    private var started = false

    /** Sends the OTP and loads the contact channels, once, when the screen first shows. */
    fun onStart() {
        if (started) return
        started = true
        callMutationSendPinProcess()
        getContactInfo()
    }

    /**
     * Non-digits are dropped as the user types, so pasting "12-34" stores "1234". Any edit hides
     * the validation error.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnOtpChange -> uiState = uiState.copy(
                otp = event.otp.filter { it.isDigit() },
                validateError = false to uiState.validateError.second,
            )
            UIEvent.OnContinueClick -> onContinueClick()
            // Ignored until isResendEnabled, which the countdown's end or initializeTimer turns
            // on.
            UIEvent.OnResend -> if (uiState.isResendEnabled) callMutationSendPinProcess()
            // Back returns to the OTP options rather than to sign in.
            UIEvent.OnBack -> navigateToOtpOptions()
            UIEvent.OnCloseDialog -> closeDialogs()
            UIEvent.OnWhatsAppOpened -> uiState = uiState.copy(whatsappLinkToOpen = null)
        }
    }

    fun callMutationSendPinProcess() {
        viewModelScope.launch(Dispatchers.IO) {
            RegisteredUserOtpViewModelCallMutationSendPinProcessInlinedExecuteUseCaseDefaultClosure(
                this@RegisteredUserOtpViewModel, true, this@RegisteredUserOtpViewModel
            ).invoke(this)
        }
    }

    private fun getContactInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            RegisteredUserOtpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
                this@RegisteredUserOtpViewModel, true, this@RegisteredUserOtpViewModel
            ).invoke(this)
        }
    }

    private fun onContinueClick() {
        // A blank OTP is refused here with error_empty and nothing is sent. Because edits keep
        // only digits, blank here means empty.
        if (uiState.otp.isBlank()) {
            uiState = uiState.copy(validateError = true to R.string.error_empty)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            RegisteredUserOtpViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(
                this@RegisteredUserOtpViewModel, true, this@RegisteredUserOtpViewModel
            ).invoke(this)
        }
    }

    fun setCountryContact(contact: CountryContact) {
        countryContact = contact
    }

    /**
     * Sets the deadline from now and shows the full count, with resend on only when the lifetime
     * is zero or less. onExecuteTimer must be called to start the countdown. Example: 120 shows
     * 120 and keeps resend off until the loop ends.
     */
    fun initializeTimer(secondsToExpire: Long) {
        deadline = LocalDateTime.now().plusSeconds(secondsToExpire)
        uiState = uiState.copy(remainingSeconds = secondsToExpire, isResendEnabled = secondsToExpire <= 0)
    }

    /**
     * Clears any typed OTP so the field is empty for the newly requested code.
     */
    fun setOtpRequestedState() {
        uiState = uiState.copy(isOtpRequested = true, otp = "")
    }

    /** Counts the OTP's lifetime down once a second; at the end it can be sent again. */
    fun onExecuteTimer() {
        // Cancelling first keeps a single countdown, so a resend never leaves two loops writing
        // remainingSeconds.
        timer?.cancel()
        // Launched on viewModelScope, which runs on the main dispatcher and stops when the view
        // model is cleared.
        timer = viewModelScope.launch {
            while (LocalDateTime.now().isBefore(deadline)) {
                // The remaining time is worked out from the clock on each pass instead of being
                // decremented, so a late wake-up causes no drift. Duration.seconds truncates, so
                // 119.6 s left shows 119.
                uiState = uiState.copy(remainingSeconds = Duration.between(LocalDateTime.now(), deadline).seconds)
                delay(1_000)
            }
            // Reached once the deadline has passed, including right away if it had already passed.
            // A cancelled loop never gets here.
            uiState = uiState.copy(remainingSeconds = 0, isResendEnabled = true)
        }
    }

    /** The blocked user is sent to the bank's WhatsApp channel. */
    fun onUserBlocked() {
        // Closes every dialog, then stores the link for the screen to open.
        closeDialogs()
        uiState = uiState.copy(whatsappLinkToOpen = countryContact?.whatsappLink.orEmpty())
    }

    fun navigateToOtpOptions() {
        closeDialogs()
        emitNavEvent(NavEvent.PopBackStack(Screen.RegisteredUserOtpOptionsScreen.route))
    }

    fun navigateToSignIn() {
        closeDialogs()
        // Uses the sign-in route for both arguments, the same call the request-step closure makes.
        popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }

    /**
     * Replaces each slot with a default DialogParameters instead of changing its flag.
     */
    private fun closeDialogs() {
        uiState = uiState.copy(
            showDialog = DialogParameters(),
            dialogParams = DialogParameters(),
            isPopUp = DialogParameters(),
        )
    }

    fun registerAdjustEvents() = Unit

    @Suppress("UNUSED_PARAMETER")
    fun registerAdjustEvent(adjustEventType: AdjustEventType, isUniqueEvent: Boolean, jsonBodyContext: String) = Unit
}
