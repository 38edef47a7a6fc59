/*
 * Maps each Unit from the upstream flow to the time it arrives, by wrapping the downstream
 * collector in ExecuteTimerMapCollector.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import java.time.LocalDateTime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisaVerifyDepositViewModelOnExecuteTimerInlinedMapClosure(private val upstream: Flow<Unit>) :
    Flow<LocalDateTime> {
    override suspend fun collect(collector: FlowCollector<LocalDateTime>) =
        upstream.collect(ExecuteTimerMapCollector(collector))
}
