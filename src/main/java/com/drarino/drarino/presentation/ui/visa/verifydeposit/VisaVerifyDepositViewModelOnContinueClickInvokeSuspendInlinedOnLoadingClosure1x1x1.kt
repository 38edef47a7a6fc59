/*
 * Shows loading while the micro-deposit request runs by setting isLoading in a copy of uiState,
 * with all other fields kept.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import kotlinx.coroutines.CoroutineScope

internal class VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
