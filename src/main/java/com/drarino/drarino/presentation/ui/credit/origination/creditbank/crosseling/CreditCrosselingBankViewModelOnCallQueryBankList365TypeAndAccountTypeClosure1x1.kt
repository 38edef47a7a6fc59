/*
 * Sends each emitted bank list 365 result to a handler that runs on the main dispatcher. Success
 * and loading handlers get the loading callback, and the failure handler gets the dialog callback.
 * The class is itself a suspend function of the result, so an instance can serve as a flow
 * collector's action.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.credit.BankList365TypeAndAccountType
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles emissions of the bank list 365 result.
 */
class CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeClosure1x1(
    private val viewModel: CreditCrosselingBankViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (DrarinoResult<BankList365TypeAndAccountType>) -> Unit {

    /**
     * Processes the bank-list result and delegates success, loading, or failure UI handling.
     */
    override suspend fun invoke(result: DrarinoResult<BankList365TypeAndAccountType>) {
        // The three type tests are not chained with else, and a result of any other subtype passes
        // through with no action.
        if (result is DrarinoResult.Success) {
            // withContext suspends invoke until the success handler, given the result, view model
            // and loading callback, finishes on the main dispatcher.
            withContext(
                Dispatchers.Main,
                CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    viewModel,
                    onLoadingValueChange,
                ),
            )
        }

        // Loading hands only the loading callback to its handler, so the view model is not passed
        // here.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInvokeSuspendInlinedOnLoadingClosure1x1x1(
                    onLoadingValueChange,
                ),
            )
        }

        // HTTP 403 failures get no dialog here.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // Every other error code sends the full failure result and the dialog callback to the
            // failure handler on the main dispatcher.
            withContext(
                Dispatchers.Main,
                CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    onFailureWithDialog,
                ),
            )
        }
    }
}
