/*
 * Routes the result of the banks-and-regular-expressions query to the UI. A success runs its
 * handler with the view model on the Main dispatcher. A failure runs the dialog handler there too,
 * unless its HTTP error code is 403. A result that is neither does nothing.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsClosure1x1(
    private val viewModel: CreditCrosselingBankViewModel,
    private val onFailureWithDialog: (DialogParameters) -> Unit
) : suspend (DrarinoResult<BanksAndRegularExpression>) -> Unit {

    /**
     * The two checks are independent if statements rather than an if/else chain, so each branch
     * applies only to its own result subtype.
     */
    override suspend fun invoke(result: DrarinoResult<BanksAndRegularExpression>) {
        if (result is DrarinoResult.Success) {
            // The success handler is a suspend block object that receives the whole result. It
            // runs on Main because it updates view model state.
            withContext(
                Dispatchers.Main,
                CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    viewModel
                )
            )
        }

        if (result is DrarinoResult.Failure) {
            // 403 is not reported through the dialog
            with(result.httpError) {
                // For example, an error code of 500 shows the dialog, while 403 returns without
                // any UI change.
                if (errorCode != 403) {
                    withContext(
                        Dispatchers.Main,
                        CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsInvokeSuspendInlinedOnFailureClosure1x1x1(
                            result,
                            onFailureWithDialog
                        )
                    )
                }
            }
        }
    }
}
