/*
 * Receives each result emitted while a credit offer is saved and hands it to a matching handler
 * object run on the main dispatcher, chosen by result kind. A result that matches none of the
 * checks, such as a 403 failure, is ignored.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.SaveCreditOffer
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NonPreApprovedViewModelOnCallMutationSaveCreditOfferClosure1x1(
    private val model: NonPreApprovedViewModel
) : suspend (DrarinoResult<SaveCreditOffer>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveCreditOffer>) {
        if (result is DrarinoResult.Success) {
            // The handler object is passed as the block of withContext, so it runs on the main
            // thread with the Success result and view model it captured.
            withContext(
                Dispatchers.Main,
                NonPreApprovedViewModelOnCallMutationSaveCreditOfferInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model)
            )
        }
        // A 403 failure is not passed to the failure handler.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                NonPreApprovedViewModelOnCallMutationSaveCreditOfferInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        // A loading result carries no data, so only the view model is captured.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                NonPreApprovedViewModelOnCallMutationSaveCreditOfferInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
