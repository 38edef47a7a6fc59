package com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess

// Suspending action that completes without doing any work.
internal class SignDocumentProcessViewModelGetAdjustEventClosure : suspend () -> Unit {
    /**
     * Body is empty, so invoking never suspends and returns immediately.
     */
    override suspend fun invoke() {
    }
}
