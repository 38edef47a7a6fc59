/*
 * Reports that the employment-situation query is loading by passing true to the loading callback.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallQueryEmploymentSituationInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingValueChange(true)
    }
}
