/*
 * Wraps a suspend reset function as a coroutine-scope block; invoke ignores the scope and awaits
 * reset.
 */
package com.drarino.drarino.presentation.ui.smart

import kotlinx.coroutines.CoroutineScope

class SmartViewModelTrackAdjustEventClosure(
    private val reset: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        reset()
    }
}
