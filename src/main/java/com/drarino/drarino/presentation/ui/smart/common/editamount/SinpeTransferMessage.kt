/*
 * Handles a Message result by copying the error message and detail from the SinpeTransferResult
 * into the UI state and showing the error view.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnMessageClosure1x2x1(
    private val result: DrarinoResult<*>,
    private val viewModel: BaseSmartEditAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a Message. A null payload or a missing messageError
        // leaves message and detail as empty strings.
        val message = (result as DrarinoResult.Message).message as SinpeTransferResult?
        viewModel.amountUIState = viewModel.amountUIState.copy(
            message = message?.messageError?.message ?: "",
            detail = message?.messageError?.detail ?: "",
            showNetworkError = true,
            showLoading = false,
            showSuccessOperation = false
        )
    }
}
