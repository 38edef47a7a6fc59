package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

/**
 * Collector branch for
 * [com.drarino.domain.model.util.DrarinoResult.Success].
 * Reads `data.isUpdated` (null → false) and signals the result
 * callback accordingly.
 * @param result - flow payload discriminating Success
 * @param viewModel - owner ViewModel
 */
class PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<AutomaticDebit>,
    private val viewModel: PaymentAmountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException unless the result is a Success.
        val data = (result as DrarinoResult.Success).data
        // A null payload or a null isUpdated both report false, so only an explicit true signals
        // activation.
        val isUpdated = data?.isUpdated ?: false
        viewModel.onActivateClientAutomaticDebitResult(isUpdated)
    }
}
