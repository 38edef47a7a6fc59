/*
 * Failure handler for the save-credit-offer mutation that shows the HTTP error in a dialog and
 * clears the loading flag. The cast to Failure is unchecked, so any other result type throws.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.credit.SaveCreditOffer
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallMutationSaveCreditOfferInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<SaveCreditOffer>,
    private val model: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val error = (result as DrarinoResult.Failure).httpError
        model.uiState = model.uiState.copy(
            dialogParameters = DialogParameters(
                message = error.error.orEmpty(),
                showDialog = mutableStateOf(true)
            ),
            isLoading = false
        )
    }
}
