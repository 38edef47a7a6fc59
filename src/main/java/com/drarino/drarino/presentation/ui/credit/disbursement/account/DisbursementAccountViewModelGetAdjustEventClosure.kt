/*
 * A suspend closure with no arguments; calling it completes with no effect.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

internal class DisbursementAccountViewModelGetAdjustEventClosure : suspend () -> Unit {
    override suspend fun invoke() {
        // Intentionally does nothing.
    }
}
