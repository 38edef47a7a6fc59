/*
 * Signals the start of the save by passing true to onLoadingValueChange.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import kotlinx.coroutines.CoroutineScope

class IbanAccountViewModelOnSaveIbanAccountInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (loading: Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingValueChange(true)
    }
}
