/*
 * Marks the professions query as loading by passing true to the loading callback, and ignores the
 * scope it receives.
 */
package com.drarino.drarino.presentation.ui.credit.origination.jobinfo

import kotlinx.coroutines.CoroutineScope

class JobInfoViewModelOnCallQueryProfessionInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingValueChange(true)
    }
}
