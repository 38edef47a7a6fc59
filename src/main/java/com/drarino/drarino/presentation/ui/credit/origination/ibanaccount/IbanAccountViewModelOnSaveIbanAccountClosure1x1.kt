/*
 * Handles each result emitted while an IBAN account is saved, switching to the main dispatcher and
 * running a separate block for success, failure or loading. The class is itself a suspend function
 * from `DrarinoResult<SaveSinpeAccount>` to Unit, so it can be passed wherever such a collector is
 * expected. Success receives the save result, the loading callback, the view model, user,
 * next-step action and step helper. Failure receives only the dialog callback, and loading
 * receives only the loading callback.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IbanAccountViewModelOnSaveIbanAccountClosure1x1(
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val model: IbanAccountViewModel,
    private val user: String,
    private val nextStepAction: () -> Unit,
    private val saveCreditStepsHelper: SaveCreditStepsHelper,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (DrarinoResult<SaveSinpeAccount>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveSinpeAccount>) {
        // The three checks are independent ifs rather than an else chain, so a result that matches
        // none of them, such as a Failure with errorCode 403, runs no block at all.
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                IbanAccountViewModelOnSaveIbanAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    onLoadingValueChange,
                    model,
                    user,
                    nextStepAction,
                    saveCreditStepsHelper
                )
            )
        }

        // A 403 failure is not reported through the dialog
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // Only the result and the dialog callback go to the failure block, so it cannot touch
            // the loading flag or the view model directly.
            withContext(
                Dispatchers.Main,
                IbanAccountViewModelOnSaveIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(result, onFailureWithDialog)
            )
        }

        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                IbanAccountViewModelOnSaveIbanAccountInvokeSuspendInlinedOnLoadingClosure1x1x1(onLoadingValueChange)
            )
        }
    }
}
