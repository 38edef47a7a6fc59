/*
 * Turns a Unit flow into timestamps: each upstream signal is replaced by the current local
 * date-time and emitted through the collector in the same order.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignUpOtpViewModelOnExecuteTimerInlinedMapClosure(
    private val upstream: Flow<Unit>
) : Flow<LocalDateTime> {

    override suspend fun collect(
        collector: FlowCollector<LocalDateTime>
    ) {
        upstream.collect {
            collector.emit(LocalDateTime.now())
        }
    }
}
