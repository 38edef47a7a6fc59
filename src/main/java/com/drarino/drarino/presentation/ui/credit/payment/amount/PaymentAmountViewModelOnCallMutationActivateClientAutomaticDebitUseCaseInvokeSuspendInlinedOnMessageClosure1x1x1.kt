package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

/**
 * Collector branch for
 * [com.drarino.domain.model.util.DrarinoResult.Message] — fires the
 * result callback with `false`.
 * @param result - flow payload discriminating Message
 * @param viewModel - owner ViewModel
 */
class PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<AutomaticDebit>,
    private val viewModel: PaymentAmountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Message).message
        // A server message counts as not activated, whatever its text.
        viewModel.onActivateClientAutomaticDebitResult(false)
    }
}
