package com.drarino.drarino.presentation.ui.credit.origination

internal class CreditViewModelGetAdjustEventClosure internal constructor(

){
    /**
     * Deliberate no-op: calling it has no effect and returns at once.
     */
    suspend operator fun invoke() {
        // Intentionally does nothing.
    }
}
