/*
 * Handles the loading state by turning loading on and both error and success off. copy keeps every
 * other field of amountUIState as it was.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnLoadingClosure1x2x1(
    private val viewModel: BaseSmartEditAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.amountUIState = viewModel.amountUIState.copy(
            showNetworkError = false,
            showLoading = true,
            showSuccessOperation = false
        )
    }
}
