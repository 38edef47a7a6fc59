/*
 * Handles the result of a SINPE account query by moving the follow-up work onto the main
 * dispatcher. A success is passed, with the model, loading callback, success callback and account
 * id, to one handler. A failure is passed, with the loading and dialog callbacks, to another
 * handler unless its HTTP code is 403.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreditCrosselingBankViewModelOnCallQueryListSinpeAccountClosure1x1(
    private val model: CreditCrosselingBankViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onSuccess: () -> Unit,
    private val sinpeAccountId: Long?,
    private val onFailureWithDialog: (
        withIcon: Boolean,
        dialogParameters: DialogParameters
    ) -> Unit
) : suspend (DrarinoResult<SinpeAccountResult>) -> Unit {
    /**
     * The two checks are separate ifs, and a result matches at most one of them. A result that is
     * neither Success nor Failure triggers no handler at all.
     */
    override suspend operator fun invoke(result: DrarinoResult<SinpeAccountResult>) {
        if (result is DrarinoResult.Success) {
            // The handler object is the block for withContext, so its invoke runs on Main and this
            // call suspends until it finishes.
            withContext(
                Dispatchers.Main,
                CreditCrosselingBankViewModelOnCallQueryListSinpeAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    model,
                    onLoadingValueChange,
                    onSuccess,
                    sinpeAccountId
                )
            )
        }

        // A 403 failure is not reported through the dialog
        if (result is DrarinoResult.Failure) {
            // Only the exact code 403 is skipped, so a 401 or 500 still reaches the failure
            // handler.
            if (result.httpError.errorCode != 403) {
                withContext(
                    Dispatchers.Main,
                    CreditCrosselingBankViewModelOnCallQueryListSinpeAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
                        result,
                        onLoadingValueChange,
                        onFailureWithDialog
                    )
                )
            }
        }
    }
}
