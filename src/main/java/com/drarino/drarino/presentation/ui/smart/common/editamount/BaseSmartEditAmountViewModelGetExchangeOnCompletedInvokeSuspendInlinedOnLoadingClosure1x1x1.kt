/*
 * Turns on the skeleton placeholder in the amount UI state while the exchange rate loads.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelGetExchangeOnCompletedInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val editViewModel: BaseSmartEditAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // copy keeps every other field; the success handler later sets this flag back to false.
        editViewModel.amountUIState =
            editViewModel.amountUIState.copy(
                showSkeletonLoading = true
            )
    }
}
