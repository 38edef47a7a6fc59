/*
 * Marks loading as started by calling the callback with true. Nothing in this class ever sets it
 * back to false.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import kotlinx.coroutines.CoroutineScope

class HomeAddressViewModelOnCallQueryHomeDistrictInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingValueChange(true)
    }
}
