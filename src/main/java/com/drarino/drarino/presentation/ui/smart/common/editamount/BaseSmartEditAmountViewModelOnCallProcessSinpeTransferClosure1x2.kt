/*
 * Converts a DrarinoResult into calls on the view model: each subtype is checked in turn, and a
 * matching one builds a closure from the result and the view model, which runs through withContext
 * on Dispatchers.Main. Results of other subtypes trigger no call.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands each SINPE transfer result to its matching handler on the main dispatcher.
 */
internal class BaseSmartEditAmountViewModelOnCallProcessSinpeTransferClosure1x2(
    private val viewModel: BaseSmartEditAmountViewModel,
) : suspend (DrarinoResult<SinpeTransferResult>) -> Unit {

    /**
     * Each withContext suspends this call until its closure has finished on the main dispatcher.
     */
    override suspend fun invoke(result: DrarinoResult<SinpeTransferResult>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnSuccessClosure1x2x1(result, viewModel),
            )
        }

        // A Failure whose httpError.errorCode is 403 reaches no handler here. For example, code
        // 500 runs the failure closure, but code 403 does nothing.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnFailureClosure1x2x1(result, viewModel),
            )
        }

        // Only the view model is passed on for Loading, not the result.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnLoadingClosure1x2x1(viewModel),
            )
        }

        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInvokeSuspendInlinedOnMessageClosure1x2x1(result, viewModel),
            )
        }
    }
}
