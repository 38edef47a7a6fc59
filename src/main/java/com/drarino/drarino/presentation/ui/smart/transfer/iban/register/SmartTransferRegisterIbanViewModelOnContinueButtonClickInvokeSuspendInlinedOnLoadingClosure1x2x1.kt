/*
 * Puts the view model into its loading state when the ACH account request starts.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import kotlinx.coroutines.CoroutineScope

class SmartTransferRegisterIbanViewModelOnContinueButtonClickInvokeSuspendInlinedOnLoadingClosure1x2x1(
    private val viewModel: SmartTransferRegisterIbanViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // The copy keeps every other field and sets the loading pair to true with the empty
            // string resource.
            uiState = uiState.copy(isLoading = true to com.drarino.drarino.R.string.empty)
        }
    }
}
