package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts down the life of a price quote, one tick a second, and asks for a new quote when it
 * runs out. With the confirmation sheet open the new quote replaces the one being confirmed.
 */
class SellQuoteTimer(
    private val scope: CoroutineScope,
    private val seconds: Int = QUOTE_SECONDS,
    private val onTick: (Int) -> Unit,
    private val onFinish: (isConfirmationBottomSheetOpen: Boolean) -> Unit,
) {
    private var job: Job? = null

    val isRunning: Boolean get() = job?.isActive == true

    fun startTimer(isConfirmationBottomSheetOpen: Boolean) {
        // Cancelling the previous job first keeps a single countdown running, so a restart begins
        // again at [seconds].
        job?.cancel()
        job = scope.launch {
            // With 30 seconds, onTick gets 30 down to 1 a second apart, then 0 just before
            // onFinish, about 30 seconds after the start.
            for (left in seconds downTo 1) {
                onTick(left)
                delay(1_000)
            }
            onTick(0)
            onFinish(isConfirmationBottomSheetOpen)
        }
    }

    fun stopTimer() {
        job?.cancel()
        job = null
    }

    companion object {
        const val QUOTE_SECONDS = 30
    }
}
