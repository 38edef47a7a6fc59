package com.drarino.drarino.presentation.ui.visa.novotokenization

import com.novopayment.sdk.vts.NovoError
import com.novopayment.sdk.vts.NovoResponse
import com.novopayment.sdk.vts.NovoVTS
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The calls the tokenization screen makes to the card tokenization SDK. */
class NovoHelper @Inject constructor() {

    /**
     * Passes straight through to the SDK. Results arrive only through the two callbacks, never as
     * a return value.
     */
    fun novoEnrollDevice(
        identification: String,
        countryCode: String,
        onSuccess: (NovoResponse<String>) -> Unit,
        onError: (NovoError) -> Unit,
    ) = NovoVTS.enrollDevice(identification, countryCode, onSuccess, onError)

    fun novoEnrollPan(
        walletAccountNumber: String,
        cardToken: String,
        onSuccess: (NovoResponse<String>) -> Unit,
        onError: (NovoError) -> Unit,
    ) = NovoVTS.enrollPan(walletAccountNumber, cardToken, onSuccess, onError)
}

/**
 * The wait the tokenization screen allows: counts seconds down on the main thread, can be stopped
 * and resumed, and calls onFinish when none are left.
 */
class MMCountDownTimer @Inject constructor() {

    var remainingSeconds: Int = 0
        private set
    private var onTick: (Int) -> Unit = {}
    private var onFinish: () -> Unit = {}
    private var job: Job? = null

    /**
     * Replaces the count and both callbacks from any earlier start. resumeTimer cancels a running
     * job first, so two loops never tick at once.
     */
    fun startTimer(seconds: Int, onTick: (Int) -> Unit, onFinish: () -> Unit) {
        remainingSeconds = seconds
        this.onTick = onTick
        this.onFinish = onFinish
        resumeTimer()
    }

    fun stopTimer() {
        job?.cancel()
        job = null
    }

    /**
     * Resuming continues from remainingSeconds, not from the original count. If that is already 0,
     * onFinish runs at once.
     */
    fun resumeTimer() {
        stopTimer()
        // Ticks run on the main thread, so onTick and onFinish may write Compose state. Each tick
        // waits 1000 ms first: from 120, onTick(119) comes after one second, and onFinish follows
        // onTick(0).
        job = CoroutineScope(Dispatchers.Main).launch {
            while (remainingSeconds > 0) {
                delay(1000)
                remainingSeconds--
                onTick(remainingSeconds)
            }
            onFinish()
        }
    }
}
