/*
 * Handles each result emitted while third-level address data loads, passing it on the main
 * dispatcher to a success, loading or failure handler; only the success handler also gets the
 * prior level-three id.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SourceIncomeViewModelGetDivisionThreeClosure1x1x1x1(
    private val viewModel: SourceIncomeViewModel,
    private val currentDivisionThree: Long?
) : suspend (DrarinoResult<AddressesLevel>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<AddressesLevel>) {
        if (result is DrarinoResult.Success) {
            // Each handler runs inside withContext on Dispatchers.Main, so its work happens on the
            // main thread and invoke suspends until that handler returns.
            withContext(
                Dispatchers.Main,
                SourceIncomeViewModelGetDivisionThreeInvokeSuspendInlinedOnSuccessClosure1x1x1x1x1(
                    result,
                    viewModel,
                    currentDivisionThree
                )
            )
        }

        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SourceIncomeViewModelGetDivisionThreeInvokeSuspendInlinedOnLoadingClosure1x1x1x1x1(viewModel)
            )
        }

        if (result is DrarinoResult.Failure) {
            // A Failure whose errorCode is 403 calls no handler, so the UI keeps whatever state
            // the last handler set.
            if (result.httpError.errorCode != 403) {
                withContext(
                    Dispatchers.Main,
                    SourceIncomeViewModelGetDivisionThreeInvokeSuspendInlinedOnFailureClosure1x1x1x1x1(
                        result,
                        viewModel
                    )
                )
            }
        }
    }
}
