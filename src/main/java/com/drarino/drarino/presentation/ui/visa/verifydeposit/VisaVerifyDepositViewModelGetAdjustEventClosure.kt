package com.drarino.drarino.presentation.ui.visa.verifydeposit

/**
 * Empty suspend action used where an adjust-event hook is required; invoking it has no effect.
 */
internal class VisaVerifyDepositViewModelGetAdjustEventClosure : suspend () -> Unit {
    // No adjust event is logged for this screen.
    override suspend fun invoke() {
    }
}
