/*
 * Runs both OTP steps of a contact change for the two OTP screens. init copies the user's identity
 * from DataStorePreferences and the pending change from ProfileSession into the SavedStateHandle
 * and carries on for the screen's route; onCallPinProcess sends a code, and each send answer that
 * reaches onCallMutationSendPinProcessEvent sets the loading and error flags and, on success,
 * starts the resend countdown. The validate methods need four digits and run the check on
 * Dispatchers.IO, the process methods handle each answer on the main thread, and
 * navigateToConfirmChange, openMaxAttemptsReachedDialog and navigateToProfile move on, stop or end
 * the change, the last clearing ProfileSession.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.FieldToChange
import com.drarino.domain.interaction.profile.MutationChangeEmailUseCase
import com.drarino.domain.interaction.profile.MutationChangePhoneUseCase
import com.drarino.domain.interaction.profile.QueryValidatePinUseCase
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCase
import com.drarino.domain.model.security.ChangeEmail
import com.drarino.domain.model.security.ChangePhone
import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.profile.ProfileSession
import com.drarino.drarino.presentation.util.launchCountdown
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The two OTPs of a contact change: the first, sent to the current phone, proves the user is who
 * they say; the second, sent to the new email or phone, proves that value is theirs. Then the
 * change is saved. Both screens (first OTP and new value OTP) use this view model.
 */
@HiltViewModel
class ValidateOTPViewModel @Inject constructor(
    val queryValidatePinUseCase: QueryValidatePinUseCase,
    val mutationSendPinProcessUseCase: MutationSendPinProcessUseCase,
    val mutationChangeEmailUseCase: MutationChangeEmailUseCase,
    val mutationChangePhoneUseCase: MutationChangePhoneUseCase,
    val dataStorePreferences: DataStorePreferences,
    val savedStateHandle: SavedStateHandle,
    private val profileSession: ProfileSession,
) : BaseViewModel() {

    /**
     * Every identity and contact field starts null and is read with orEmpty or ?: 0, so a missing
     * value goes out as an empty string or 0. In makeRequestGetOtpAttemptsWhenError the first
     * value says whether the code field is in error and the second is its text, R.string.empty
     * when there is none; remainingSeconds starts at 0, so the resend option shows before any
     * countdown.
     */
    data class UiState(
        val idBrand: Int? = null,
        val idClient: Int? = null,
        val identification: String? = null,
        val email: String? = null,
        val passport: String? = null,
        val pkUser: String? = null,
        val userName: String? = null,
        val phoneNumber: String? = null,
        val phoneNumberCode: String? = null,
        val phoneNumberWithCode: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val newValue: String? = null,
        val newPhoneNumberCode: String? = null,
        val sendMethod: String? = null,
        val changingField: String? = null,
        val otp: String = "",
        val isLoading: Boolean = false,
        val isSubmitLoading: Boolean = false,
        val isError: Boolean = false,
        val isErrorGetOtp: Boolean = false,
        val showError: Boolean = false,
        val makeRequestGetOtpAttemptsWhenError: Pair<Boolean, Int> = Pair(false, R.string.empty),
        val maxAttemptsDialog: DialogParameters? = null,
        val remainingSeconds: Long = 0,
    )

    /** The toasts the screen shows once a change is saved. */
    sealed class UIEvent {
        data object OnEmailChangedToastEvent : UIEvent()
        data object OnPhoneNumberChangedToastEvent : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    /** Each answer to sending an OTP, for the screen to tell whether it went out. */
    val onCallMutationSendPinProcessEvent = MutableSharedFlow<DrarinoResult<SendPinProcess?>>(extraBufferCapacity = 8)

    init {
        viewModelScope.launch {
            // With no replay, an answer emitted before this collector subscribes is lost; the
            // extra buffer of 8 lets emitters go ahead while the collector catches up.
            onCallMutationSendPinProcessEvent.collect { result ->
                uiState = when (result) {
                    is DrarinoResult.Loading -> uiState.copy(isLoading = true)
                    is DrarinoResult.Success -> uiState.copy(isLoading = false, showError = false)
                    else -> uiState.copy(isLoading = false, showError = true)
                }
                // Only a successful send restarts the countdown; a Message, a Failure or any other
                // answer just sets showError and leaves the timer alone.
                if (result is DrarinoResult.Success) onExecuteTimer()
            }
        }
    }

    /**
     * Reads who the user is and what is being changed, then sends the OTP for [screenName]: the
     * first OTP screen sends it to the current phone, the new value screen to the new value.
     */
    fun init(screenName: String): Job {
        // Taken from the session on every call, unlike the values below, which reach the saved
        // state only once.
        uiState = uiState.copy(newPhoneNumberCode = profileSession.newPhoneNumberCode)
        val phoneNumber = AtomicReference<String?>()
        return executeCoroutineProcess {
            // Through putIfAbsent the first value saved under each key wins, so a second init,
            // when the screen enters composition again, doesn't overwrite it, and a null from the
            // store or session is never saved.
            putIfAbsent("identification", dataStorePreferences.identification.first())
            putIfAbsent("email", dataStorePreferences.userEmail.first())
            putIfAbsent("pk_user", dataStorePreferences.pkUser.first())
            putIfAbsent("user", dataStorePreferences.userName.first())
            putIfAbsent("new_value", profileSession.newValue)
            putIfAbsent("send_method", profileSession.sendMethod)
            putIfAbsent("changing_field", profileSession.changingField)
            // The rest of the setup runs in
            // ValidateOTPViewModelInitInlinedExecuteCoroutineProcessClosure inside the same
            // coroutine, given the phoneNumber holder, this view model and the route.
            ValidateOTPViewModelInitInlinedExecuteCoroutineProcessClosure(
                phoneNumber, this@ValidateOTPViewModel, this@ValidateOTPViewModel, phoneNumber, screenName
            ).invoke(this)
        }
    }

    private var timerJob: Job? = null

    /** Counts the seconds left until a new code may be asked for, from the one just sent. */
    fun onExecuteTimer() {
        // Cancels the previous countdown first; otherwise after a resend two counters would both
        // write remainingSeconds and the number would jump between them.
        timerJob?.cancel()
        // The end is fixed at RESEND_SECONDS (60) from now; each value handed to the callback is
        // stored as remainingSeconds, which the screen shows while above zero.
        timerJob = viewModelScope.launchCountdown(LocalDateTime.now().plusSeconds(RESEND_SECONDS), ::MappedTimerFlow) {
            uiState = uiState.copy(remainingSeconds = it)
        }
    }

    private fun putIfAbsent(key: String, value: String?) {
        if (savedStateHandle.get<Any>(key) == null && value != null) savedStateHandle[key] = value
    }

    fun onCallPinProcess(screenName: String): Job {
        val state = uiState
        val toNewValue = screenName == Screen.ProfileVerifyNewValueOTPScreen.route
        val changingEmail = state.changingField == FieldToChange.EMAIL.value
        val phoneWithCode = state.phoneNumberCode.orEmpty() + state.phoneNumber.orEmpty()
        // Clears the typed code so the user enters the new one.
        uiState = state.copy(phoneNumberWithCode = phoneWithCode, otp = "")
        // The email is the new value only on the new value screen during an email change;
        // otherwise the current email is sent.
        val email = if (toNewValue && changingEmail) state.newValue.orEmpty() else state.email.orEmpty()
        // Example: on the new value screen while changing the phone, newPhoneNumberCode "+506" and
        // newValue "12345678" give "+50612345678"; in every other case the current phone with its
        // code is sent.
        val cellphone = if (toNewValue && !changingEmail) {
            state.newPhoneNumberCode.orEmpty() + state.newValue.orEmpty()
        } else phoneWithCode
        // On the new value screen the channel follows the field being changed (EMAIL for an email
        // change, SMS otherwise); on the first screen it is the stored method, or SMS when none is
        // stored.
        val sendMethod = if (toNewValue) {
            if (changingEmail) SEND_METHOD_EMAIL else SEND_METHOD_SMS
        } else state.sendMethod ?: SEND_METHOD_SMS
        // The request runs on Dispatchers.IO through
        // ValidateOTPViewModelCallMutationSendPinProcessInlinedExecuteUseCaseDefaultClosure, built
        // from the values worked out above.
        return viewModelScope.launch(
            Dispatchers.IO,
            block = ValidateOTPViewModelCallMutationSendPinProcessInlinedExecuteUseCaseDefaultClosure(
                this, true, this,
                identification = state.identification.orEmpty(),
                firstName = state.name.orEmpty(),
                email = email,
                cellphone = cellphone,
                sendMethod = sendMethod,
                pkUser = state.pkUser.orEmpty(),
                idBrand = state.idBrand ?: 0,
                user = state.userName.orEmpty(),
                flowOrigin = FLOW_ORIGIN_PROFILE,
            )
        )
    }

    fun onOtpChanged(value: String) {
        // Keeps digits only and at most OTP_LENGTH of them, e.g. "12a345" becomes "1234", and
        // clears both code error flags so an old error disappears as the user types.
        uiState = uiState.copy(
            otp = value.filter { it.isDigit() }.take(OTP_LENGTH),
            makeRequestGetOtpAttemptsWhenError = Pair(false, R.string.empty),
            isErrorGetOtp = false,
        )
    }

    /**
     * Also sets the field error when it fails, so callers only need to return; e.g. "123" has
     * length 3, not 4, and shows profile_error_phone_code_not_valid.
     */
    private fun isOtpComplete(): Boolean {
        if (uiState.otp.length == OTP_LENGTH) return true
        uiState = uiState.copy(makeRequestGetOtpAttemptsWhenError = Pair(true, R.string.profile_error_phone_code_not_valid))
        return false
    }

    /** Checks the first OTP, the one sent to the current phone. */
    fun onValidateOTPClicked(): Job? {
        // Returns null without any request when the code is short; otherwise the check runs on
        // Dispatchers.IO through validateOtpExecution.
        if (!isOtpComplete()) return null
        return viewModelScope.launch(Dispatchers.IO) { validateOtpExecution(this@ValidateOTPViewModel, true, this@ValidateOTPViewModel) }
    }

    /** Checks the second OTP, the one sent to the new value; when valid the change is saved. */
    fun onValidateSecondOTPClicked(): Job? {
        // Same guard as the first check; the request goes through validateSecondOtpExecution.
        if (!isOtpComplete()) return null
        return viewModelScope.launch(Dispatchers.IO) { validateSecondOtpExecution(this@ValidateOTPViewModel, true, this@ValidateOTPViewModel) }
    }

    /**
     * Each branch switches to the main thread before handling the answer, since callers run on
     * Dispatchers.IO. A Failure whose errorCode equals FORBIDDEN matches no branch and gets no
     * handling here.
     */
    suspend fun processValidateOTPResult(result: DrarinoResult<ValidatePin>) {
        if (result is DrarinoResult.Success) withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateOTPResultInlinedOnSuccessClosure(result, this))
        if (result is DrarinoResult.Message) withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateOTPResultInlinedOnMessageClosure(result, this))
        if (result is DrarinoResult.Failure && result.httpError.errorCode != FORBIDDEN) {
            withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateOTPResultInlinedOnFailureClosure(result, this))
        }
        if (result is DrarinoResult.Loading) withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateOTPResultInlinedOnLoadingClosure(this))
    }

    /**
     * Same dispatch as processValidateOTPResult, with the second check's handlers; a FORBIDDEN
     * failure is again left unhandled here.
     */
    suspend fun processValidateSecondOTPResult(result: DrarinoResult<ValidatePin>) {
        if (result is DrarinoResult.Success) withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnSuccessClosure(result, this))
        if (result is DrarinoResult.Message) withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnMessageClosure(result, this))
        if (result is DrarinoResult.Failure && result.httpError.errorCode != FORBIDDEN) {
            withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnFailureClosure(result, this))
        }
        if (result is DrarinoResult.Loading) withContext(Dispatchers.Main, ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnLoadingClosure(this))
    }

    /**
     * Same shape for the email mutation's answer, and likewise for the phone mutation below.
     */
    suspend fun processChangeEmailResult(result: DrarinoResult<ChangeEmail>) {
        if (result is DrarinoResult.Success) withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangeEmailResultInlinedOnSuccessClosure(result, this))
        if (result is DrarinoResult.Message) withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangeEmailResultInlinedOnMessageClosure(result, this))
        if (result is DrarinoResult.Failure && result.httpError.errorCode != FORBIDDEN) {
            withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangeEmailResultInlinedOnFailureClosure(result, this))
        }
        if (result is DrarinoResult.Loading) withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangeEmailResultInlinedOnLoadingClosure(this))
    }

    suspend fun processChangePhoneResult(result: DrarinoResult<ChangePhone>) {
        if (result is DrarinoResult.Success) withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangePhoneResultInlinedOnSuccessClosure(result, this))
        if (result is DrarinoResult.Message) withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangePhoneResultInlinedOnMessageClosure(result, this))
        if (result is DrarinoResult.Failure && result.httpError.errorCode != FORBIDDEN) {
            withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangePhoneResultInlinedOnFailureClosure(result, this))
        }
        if (result is DrarinoResult.Loading) withContext(Dispatchers.Main, ValidateOTPViewModelProcessChangePhoneResultInlinedOnLoadingClosure(this))
    }

    /**
     * Starts the email mutation on Dispatchers.IO, passing every argument unchanged to
     * ValidateOTPViewModelOnChangeEmailInlinedExecuteUseCaseDefaultClosure.
     */
    fun onChangeEmail(
        idClient: Int,
        userId: Int,
        identification: String,
        newValue: String,
        entityCode: Int,
        createBeneficiaries: Boolean,
        oldUserName: String,
        uid: Int,
    ): Job = viewModelScope.launch(
        Dispatchers.IO,
        block = ValidateOTPViewModelOnChangeEmailInlinedExecuteUseCaseDefaultClosure(
            this, true, this, idClient, userId, identification, newValue, entityCode, createBeneficiaries, oldUserName, uid
        )
    )

    /**
     * The phone counterpart of onChangeEmail, passing its arguments on to
     * ValidateOTPViewModelOnChangePhoneInlinedExecuteUseCaseDefaultClosure.
     */
    fun onChangePhone(
        identification: String,
        phoneNumber: String,
        phoneNumberCode: String,
        password: String,
        uid: Int,
        username: String,
    ): Job = viewModelScope.launch(
        Dispatchers.IO,
        block = ValidateOTPViewModelOnChangePhoneInlinedExecuteUseCaseDefaultClosure(
            this, true, this, identification, phoneNumber, phoneNumberCode, password, uid, username
        )
    )

    fun openMaxAttemptsReachedDialog() {
        // Turns off isSubmitLoading so the button and loader are released, and shows a dialog
        // whose confirm action pops back to personal information, ending the change.
        uiState = uiState.copy(
            isSubmitLoading = false,
            maxAttemptsDialog = DialogParameters(
                title = R.string.profile_otp_max_attempts_title,
                showDialog = mutableStateOf(true),
                positiveAction = { emitNavEvent(NavEvent.PopBackStack(popTo = Screen.ProfilePersonalInfoScreen.route)) },
            )
        )
    }

    /** After the first OTP: the OTP sent to the new value. */
    fun navigateToConfirmChange() {
        uiState = uiState.copy(isSubmitLoading = false)
        // Fills the route's placeholders; e.g. idBrand 3 turns "{id_brand}" into "3", and a null
        // id becomes "0".
        navigateTo(
            Screen.ProfileVerifyNewValueOTPScreen.route
                .replace("{id_brand}", (uiState.idBrand ?: 0).toString())
                .replace("{id_client}", (uiState.idClient ?: 0).toString())
        )
    }

    /** The change is saved: back to the personal information, which reads the new value. */
    fun navigateToProfile(email: String = "", newPhone: String = "") {
        Log.d("Profile", "changed to ${email.ifEmpty { newPhone }}")
        // Clears the pending change from the session so the next change starts empty; the pop back
        // passes isRestart as true.
        profileSession.newValue = null
        profileSession.changingField = null
        profileSession.newPhoneNumberCode = null
        emitNavEvent(NavEvent.PopBackStack(popTo = Screen.ProfilePersonalInfoScreen.route, isRestart = true))
    }

    fun registerAdjustEvent(adjustEventType: AdjustEventType, json: String, shouldSync: Boolean) {
        Log.d("AdjustEvent", "$adjustEventType $json sync=$shouldSync")
    }

    fun onBack() = emitNavEvent(NavEvent.PopBackStack(popTo = Screen.ProfilePersonalInfoScreen.route))

    companion object {
        // onOtpChanged cuts input to this length and isOtpComplete requires exactly it.
        const val OTP_LENGTH = 4
        const val RESEND_SECONDS = 60L
        const val SEND_METHOD_SMS = "SMS"
        const val SEND_METHOD_EMAIL = "EMAIL"
        // Sent as flowOrigin with every code request from onCallPinProcess.
        private const val FLOW_ORIGIN_PROFILE = 2
    }
}

/** The handler of each answer to the second OTP's check. */
internal fun secondOtpResultAction(viewModel: ValidateOTPViewModel): suspend (DrarinoResult<ValidatePin>) -> Unit =
    ValidateOTPViewModelOnValidateSecondOTPClickedClosure1x1(viewModel)

/** MappedTimerFlow's collector: OnExecuteTimerMapCollector turns each tick into the moment it came, handed to [collector]. */
internal fun MappedTimerCollector(collector: FlowCollector<LocalDateTime>): FlowCollector<Any?> =
    OnExecuteTimerMapCollector { collector.emit(it as LocalDateTime) }
