/*
 * Handles a failed save result by turning off loading and showing the default error dialog with
 * the HTTP error message.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class CreditViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<SaveCreditFlowStep>,
    private val model: CreditViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws unless result is a Failure, so this must only run for failures.
        val exception = (result as DrarinoResult.Failure).httpError
        model.uiState = model.uiState.copy(
            loading = false,
            defaultErrorDialogParams = DialogParameters(
                message = exception.error ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
