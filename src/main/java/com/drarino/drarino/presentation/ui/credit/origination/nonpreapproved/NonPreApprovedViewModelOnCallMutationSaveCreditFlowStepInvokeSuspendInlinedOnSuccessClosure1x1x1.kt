/*
 * Handles the success branch of the save-step request by clearing the loading flag and then
 * chaining into the save-credit-offer call with the view model's stored ids.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast assumes only Success results arrive here, and other results throw.
        with(result as DrarinoResult.Success<*>) {

            val data = this.data as SaveCreditFlowStep

            viewModel.uiState = viewModel.uiState.copy(isLoading = false)

            // Int ids are widened to Long, and any null id is passed as zero.
            viewModel.onCallMutationSaveCreditOffer(
                pkUser = viewModel.pkUser?.toLong() ?: 0L,
                idUserRequest = viewModel.idUserRequest?.toLong() ?: 0L,
                idBrand = viewModel.idBrand ?: 0
            )
        }
    }
}
