/*
 * Suspending block that waits half a second, then animates the ScrollState to the offset stored in
 * the MutableState.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.mobile365

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

internal class Transfer365AccountScreenSmartAdd365AccountContentClosure1x3x1x17x1(
    private val scrollState: ScrollState,
    private val scrollToPosition: MutableState<Float>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Brief pause before scrolling to the stored position
        delay(500)
        // The value is read after the delay, so it reflects the state at that moment; roundToInt
        // turns the Float into whole pixels, e.g. 120.6 becomes 121.
        val scrollToPositionValue = scrollToPosition.value.roundToInt()
        scrollState.animateScrollTo(scrollToPositionValue)
    }
}
