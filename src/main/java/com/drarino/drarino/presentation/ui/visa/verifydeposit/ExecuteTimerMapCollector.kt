package com.drarino.drarino.presentation.ui.visa.verifydeposit

import java.time.LocalDateTime

import kotlinx.coroutines.flow.FlowCollector

// Replaces every upstream tick with the current time
class ExecuteTimerMapCollector<T>(private val downstream: FlowCollector<LocalDateTime>) :
    FlowCollector<T> {
    /**
     * The upstream value is discarded; only the moment of arrival is passed on.
     */
    override suspend fun emit(value: T) = downstream.emit(
        value = LocalDateTime.now()
    )
}
