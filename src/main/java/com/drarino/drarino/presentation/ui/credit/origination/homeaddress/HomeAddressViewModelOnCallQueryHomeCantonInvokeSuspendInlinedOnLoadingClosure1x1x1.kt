/*
 * Switches the loading flag on before the canton query's result arrives. The success handler
 * switches it off again.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import kotlinx.coroutines.CoroutineScope

internal class HomeAddressViewModelOnCallQueryHomeCantonInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingValueChange(true)
    }
}
