/*
 * Replaces every value it receives with the current local date-time and emits that to the wrapped
 * collector.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import java.time.LocalDateTime

import kotlinx.coroutines.flow.FlowCollector

class OnExecuteTimerMapCollector<T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        val doTime = LocalDateTime.now()
        collector.emit(doTime)
    }
}
