/*
 * Loading handler for the save-credit-offer mutation that sets isLoading in uiState; the success
 * and failure handlers clear it again.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallMutationSaveCreditOfferInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val model: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.uiState = model.uiState.copy(isLoading = true)
    }
}
