/*
 * Handles a Failure result by showing the network error and clearing the loading and success
 * flags. The cast throws if the result is of another kind.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnFailureClosure1x2x1(
    private val result: DrarinoResult<*>,
    private val viewModel: BaseSmartEditAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        viewModel.amountUIState = viewModel.amountUIState.copy(
            showNetworkError = true,
            showLoading = false,
            showSuccessOperation = false
        )
    }
}
