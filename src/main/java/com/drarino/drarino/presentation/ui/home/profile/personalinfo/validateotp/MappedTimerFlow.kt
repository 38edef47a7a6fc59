/*
 * Turns an untyped source flow into a LocalDateTime flow whose values come from a
 * MappedTimerCollector wrapped around each downstream collector.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedTimerFlow(private val source: Flow<Any?>) : Flow<LocalDateTime> {
    override suspend fun collect(collector: FlowCollector<LocalDateTime>) {
        source.collect(
            MappedTimerCollector(collector)
        )
    }
}
