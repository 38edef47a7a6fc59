package com.drarino.drarino.presentation.ui.login.signin.otp

import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one LocalDateTime per upstream Unit, so downstream sees the time each tick arrives.
 */
class SignInOTPViewModelOnExecuteTimerInlinedMapClosure(
    private val flow: Flow<Unit>
) : Flow<LocalDateTime> {

    // Every upstream tick is turned into the current time
    override suspend fun collect(collector: FlowCollector<LocalDateTime>) {
        // The time is read at emission, not when the flow was built.
        flow.collect { collector.emit(LocalDateTime.now()) }
    }
}
