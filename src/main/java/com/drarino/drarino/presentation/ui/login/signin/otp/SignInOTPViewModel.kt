/*
 * A new-device sign-in goes through request, type and confirm: a code is requested for email,
 * typed into UIState.otp, and confirmed before its deadline runs out. initializeTimer sets the
 * deadline and phase, and onExecuteTimer then turns that deadline into a once-a-second countdown
 * in remainingSeconds. OnConfirm is accepted only while that countdown is above zero. The work
 * with the use cases runs on IO coroutines.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.security.MutationChangeDeviceUseCase
import com.drarino.domain.interaction.security.MutationRequestChangeDeviceUseCase
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.AdjustEventType
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * The OTP that confirms signing in on a new device: it is requested for the user's email, typed
 * within its lifetime, and confirmed (the change of device).
 */
@HiltViewModel
class SignInOTPViewModel @Inject constructor(
    val mutationRequestChangeDeviceUseCase: MutationRequestChangeDeviceUseCase,
    val mutationChangeDeviceUseCase: MutationChangeDeviceUseCase,
    val dataStorePreferences: DataStorePreferences,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * remainingSeconds 0 means no code is live yet, or the code has expired; either way OnConfirm
     * is ignored. phaseCount starts at 1. wrongCodeMessage pairs whether the error shows with its
     * text.
     */
    data class UIState(
        val otp: String = "",
        val phoneNumber: String = "",
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val phaseCount: Int = 1,
        val remainingSeconds: Long = 0,
        val wrongCodeMessage: Pair<Boolean, Int> = false to R.string.sign_in_otp_wrong_code,
    )

    sealed class UIEvent {
        data class OnOtpChange(val otp: String) : UIEvent()
        data object OnRequestCode : UIEvent()
        data class OnConfirm(val onSuccess: () -> Unit) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /** The email of the user signing in, set by the sign-in screen. */
    var email: String = ""

    /**
     * An absolute end time. The countdown is recomputed from it on every tick rather than
     * decremented, so late ticks do not drift.
     */
    private var deadline: LocalDateTime = LocalDateTime.now()
    /**
     * At most one countdown runs; onExecuteTimer cancels the old one first.
     */
    private var timer: Job? = null

    /** The phase of the OTP (1 the first code, more each time it is asked again). */
    val phaseAction: Int get() = uiState.phaseCount

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnOtpChange -> uiState = uiState.copy(
                otp = event.otp.filter { it.isDigit() }.take(OTP_LENGTH),
                wrongCodeMessage = false to uiState.wrongCodeMessage.second,
            )
            UIEvent.OnRequestCode -> onCallMutationRequestChangeDevice()
            is UIEvent.OnConfirm -> if (uiState.otp.length == OTP_LENGTH && uiState.remainingSeconds > 0) {
                onCallMutationChangeDevice(event.onSuccess)
            }
        }
    }

    fun onCallMutationRequestChangeDevice() {
        viewModelScope.launch(Dispatchers.IO) {
            SignInOTPViewModelOnCallMutationRequestChangeDeviceInlinedExecuteUseCaseDefaultClosure(
                this@SignInOTPViewModel, true, this@SignInOTPViewModel
            ).invoke(this)
        }
    }

    fun onCallMutationChangeDevice(onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            SignInOTPViewModelOnCallMutationChangeDeviceInlinedExecuteUseCaseDefaultClosure(
                this@SignInOTPViewModel, true, this@SignInOTPViewModel, onSuccess
            ).invoke(this)
        }
    }

    /**
     * Call before onExecuteTimer, which counts down to this deadline. For 120 seconds the deadline
     * is now plus 120 s, and the typed code is cleared.
     */
    fun initializeTimer(phase: Int, seconds: Long) {
        deadline = LocalDateTime.now().plusSeconds(seconds)
        uiState = uiState.copy(phaseCount = phase, remainingSeconds = seconds, otp = "")
    }

    /** Counts the OTP's lifetime down once a second. */
    fun onExecuteTimer() {
        timer?.cancel()
        // Emits at once and then every second, so the first value appears without a one-second
        // wait.
        val ticks = flow {
            while (true) {
                emit(Unit)
                delay(1_000)
            }
        }
        timer = viewModelScope.launch {
            SignInOTPViewModelOnExecuteTimerInlinedMapClosure(ticks)
                .takeWhile { now -> now.isBefore(deadline) }
                .collect { now -> uiState = uiState.copy(remainingSeconds = Duration.between(now, deadline).seconds) }
            // Reached only when the deadline passes. A cancelled timer never gets here, so it
            // leaves its last value behind.
            uiState = uiState.copy(remainingSeconds = 0)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun registerAdjustEvent(eventType: AdjustEventType, emailDto: String) = Unit

    companion object {
        /**
         * Both the typing filter and the confirm check use this length.
         */
        const val OTP_LENGTH = 6
    }
}
