/*
 * Turns the loading indicator on by passing true to the loading callback, run as a withContext
 * block.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import kotlinx.coroutines.CoroutineScope

class MonthlyIncomeViewModelOnCallQueryOccupationInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingValueChange(true)
    }
}
