/*
 * A suspend callback with no arguments whose call has no effect.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

internal class NonPreApprovedViewModelGetAdjustEventClosure : suspend () -> Unit {
    // Intentionally does nothing.
    override suspend fun invoke() {}
}
