/*
 * Handles a successful micro-deposit result by logging the validated-card event and then showing
 * the success alert through the view model.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.MicroDepositVD
import com.drarino.shared.util.catalog.AdjustEventType

import kotlinx.coroutines.CoroutineScope

internal class VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Casting result throws ClassCastException unless it is a Success, and the MicroDepositVD cast
     * accepts null data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Success<*>).data as MicroDepositVD?
        viewModel.logEvents(AdjustEventType.SETTINGS_CTA_FIRST_VALIDATED_FLOW_CARD_8009)
        viewModel.setSuccessAlertResult()
    }
}
