package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

/**
 * Collector branch for
 * [com.drarino.domain.model.util.DrarinoResult.Failure] — fires the
 * result callback with `false`.
 * @param result - flow payload discriminating Failure
 * @param viewModel - owner ViewModel forwarded into [PaymentAmountViewModel.onActivateClientAutomaticDebitResult]
 */
class PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<AutomaticDebit>,
    private val viewModel: PaymentAmountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        // Any failure reports false, whatever the HTTP error held.
        viewModel.onActivateClientAutomaticDebitResult(false)
    }
}
