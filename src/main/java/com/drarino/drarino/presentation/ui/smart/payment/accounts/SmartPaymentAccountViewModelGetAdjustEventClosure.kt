/*
 * A suspend block that completes immediately and has no effect.
 */
package com.drarino.drarino.presentation.ui.smart.payment.accounts

internal class SmartPaymentAccountViewModelGetAdjustEventClosure : suspend () -> Unit {

    // Intentionally does nothing.
    override suspend fun invoke() {
    }
}
