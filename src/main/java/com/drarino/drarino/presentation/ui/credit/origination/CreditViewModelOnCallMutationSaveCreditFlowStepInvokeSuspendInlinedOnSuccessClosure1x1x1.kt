/*
 * Handles a successful save result by turning off loading, then continuing to the crosseling or
 * the normal credit offer save flow.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class CreditViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<SaveCreditFlowStep>,
    private val model: CreditViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws unless result is a Success, so this must only run for successes.
        val data = (result as DrarinoResult.Success).data
        model.uiState = model.uiState.copy(
            loading = false
        )

        // The crosseling flag alone selects which offer-saving path runs next.
        if (model.crosseling) model.saveCreditOfferCrosselingFlow() else model.saveCreditOfferNormalFlow()
    }
}
