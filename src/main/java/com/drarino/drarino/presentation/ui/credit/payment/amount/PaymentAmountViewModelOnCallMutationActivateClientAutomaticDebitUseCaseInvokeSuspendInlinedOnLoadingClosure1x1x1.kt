package com.drarino.drarino.presentation.ui.credit.payment.amount

import kotlinx.coroutines.CoroutineScope

/**
 * Loading bridge: flips `isLoading = true` in the UI state.
 * @param viewModel - ViewModel whose `uiState` is notified
 */
class PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: PaymentAmountViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * This sets isLoading only. Nothing in this branch clears it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // uiState is replaced with a copy rather than mutated, so observers see a new state
        // object.
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
