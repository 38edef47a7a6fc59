/*
 * Success handler for the save-credit-offer mutation that clears the loading flag, then logs an
 * approved or rejected event and shows the matching alert.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.SaveCreditOffer
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.AdjustEventType
import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallMutationSaveCreditOfferInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<SaveCreditOffer>,
    private val model: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = (result as DrarinoResult.Success).data
        model.uiState = model.uiState.copy(isLoading = false)
        // A null payload counts as rejected, the same as rejectedBlaze being true. Only a non-null
        // offer with rejectedBlaze false counts as approved.
        if(data != null && !data.rejectedBlaze) {
            model.logEvents(AdjustEventType.ORIGINATION_FIRST_NON_PRE_APPROVED_IS_APPROVED_5020)
            model.setSuccessAlertResult(
                data.products?.firstOrNull()?.maximumDisbursementLabel.orEmpty()
            )
        } else {
            model.logEvents(AdjustEventType.ORIGINATION_FIRST_NON_PRE_APPROVED_IS_REJECTED_5021)
            model.setErrorAlertResult()
        }
    }
}
