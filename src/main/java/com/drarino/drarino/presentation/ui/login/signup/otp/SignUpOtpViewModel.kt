package com.drarino.drarino.presentation.ui.login.signup.otp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCase
import com.drarino.domain.interaction.security.QueryValidatePinUseCase
import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.launchCountdown
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The sign-up step that sends a code to the user's phone and checks the code typed. */
@HiltViewModel
class SignUpOtpViewModel @Inject constructor(
    val mutationSendPinProcessUseCase: MutationSendPinProcessUseCase,
    val queryValidatePinUseCase: QueryValidatePinUseCase,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * wrongOtp pairs the error flag with its message resource. Only the flag ever changes.
     */
    data class UIState(
        val otp: String = "",
        val isLoading: Boolean = false,
        val pinSent: Boolean = false,
        val remainingSeconds: Long = 0,
        val wrongOtp: Pair<Boolean, Int> = false to R.string.sign_up_otp_code_not_valid,
        val dialog: DialogParameters = DialogParameters(),
    )

    sealed class UIEvent {
        data class OnOtpChange(val value: String) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /** The text of the blocked-user dialog when the backend sends none; the screen sets it. */
    var userBlockedForMaxAttemptsText: String = ""

    /**
     * Each result of sending the code, handled as it arrives. Buffered, so that an emit never waits: the closure's collectLatest
     * cancels a waiting emit at the next result, and the shared flow may then lose that next result too.
     */
    val onCallMutationSendPinProcessEvent = MutableSharedFlow<DrarinoResult<SendPinProcess?>>(extraBufferCapacity = 8)

    /**
     * Subscribes before any send can emit, since the flow does not replay to late subscribers.
     */
    init {
        viewModelScope.launch { onCallMutationSendPinProcessEvent.collect { onSendPinResult(it) } }
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnOtpChange -> uiState = uiState.copy(
                otp = event.value.filter { it.isDigit() }.take(OTP_LENGTH),
                wrongOtp = false to uiState.wrongOtp.second,
            )
        }
    }

    /** Sends the code by SMS to [cellphone]. */
    fun callMutationSendPinProcess(
        identification: String,
        firstName: String,
        email: String,
        cellphone: String,
        pkUser: String,
        idBrand: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The code always goes by SEND_METHOD under SIGN_UP_FLOW. The email fills two of the
            // use case's arguments.
            SignUpOtpViewModelCallMutationSendPinProcessInlinedExecuteUseCaseDefaultClosure(
                this@SignUpOtpViewModel, true, this@SignUpOtpViewModel,
                identification, firstName, email, cellphone, SEND_METHOD, pkUser, idBrand, email, SIGN_UP_FLOW
            ).invoke(this)
        }
    }

    private fun onSendPinResult(result: DrarinoResult<SendPinProcess?>) {
        when (result) {
            is DrarinoResult.Loading -> uiState = uiState.copy(isLoading = true)
            is DrarinoResult.Success -> {
                // The countdown starts only after a successful send. Each later success restarts
                // it.
                uiState = uiState.copy(isLoading = false, pinSent = true)
                onExecuteTimer()
            }
            is DrarinoResult.Message -> uiState = uiState.copy(
                isLoading = false,
                dialog = DialogParameters(
                    message = result.message?.messageResponse?.message.orEmpty(),
                    showDialog = mutableStateOf(true),
                ),
            )
            is DrarinoResult.Failure -> if (result.httpError.errorCode != BaseViewModel.FORBIDDEN) {
                uiState = uiState.copy(
                    isLoading = false,
                    dialog = DialogParameters(message = result.httpError.error.orEmpty(), showDialog = mutableStateOf(true)),
                )
            }
        }
    }

    private var timerJob: Job? = null

    /** Counts the seconds left until a new code may be asked for, from the one just sent. */
    fun onExecuteTimer() {
        // Stops the previous countdown, so two jobs never write remainingSeconds at once.
        timerJob?.cancel()
        // The deadline is fixed at the moment of sending. For example, a send at t ticks 60, 59, …
        // down to 0 at t + 60 s, and then the screen offers resend.
        timerJob = viewModelScope.launchCountdown(LocalDateTime.now().plusSeconds(RESEND_SECONDS), ::SignUpOtpViewModelOnExecuteTimerInlinedMapClosure) {
            uiState = uiState.copy(remainingSeconds = it)
        }
    }

    /**
     * Checks the code typed; a code that isn't complete is marked wrong without asking. A right
     * code calls the three callbacks in their order, so the sign-up goes on.
     */
    fun onNextActionClick(
        idBrand: Int?,
        pkUser: String?,
        phone: String?,
        name: String?,
        onUseDataValueChange: () -> Unit,
        onPhoneVerifiedChanged: () -> Unit,
        onCallMutationUpdateUserRegisterUseCase: () -> Unit,
        onLoadingValueChange: (Boolean) -> Unit,
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
    ) {
        // Fewer than OTP_LENGTH digits, such as "123", is flagged wrong with no request. Longer
        // input cannot occur because onUIEvent truncates it.
        if (uiState.otp.length != OTP_LENGTH) {
            uiState = uiState.copy(wrongOtp = true to uiState.wrongOtp.second)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            SignUpOtpViewModelOnNextActionClickInlinedExecuteUseCaseDefaultClosure(
                this@SignUpOtpViewModel, true, this@SignUpOtpViewModel, idBrand, pkUser, phone, name,
                onUseDataValueChange, onPhoneVerifiedChanged, onCallMutationUpdateUserRegisterUseCase,
                onLoadingValueChange, onFailureWithDialog,
            ).invoke(this)
        }
    }

    companion object {
        const val OTP_LENGTH = 4
        const val SEND_METHOD = "SMS"
        const val SIGN_UP_FLOW = 1
        const val RESEND_SECONDS = 60L
    }
}
