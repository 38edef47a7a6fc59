/*
 * Handles the failure branch of the save-step request by turning the error into a visible dialog
 * and stopping the loading indicator in the view model's UI state.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast assumes only Failure results reach here, and any other result throws
        // ClassCastException.
        val parameters = (result as DrarinoResult.Failure).run {
            DialogParameters(
                message = httpError.error ?: "",
                showDialog = mutableStateOf(true)
            )
        }

        viewModel.uiState = viewModel.uiState.copy(
            isLoading = false,
            dialogParameters = parameters
        )
    }
}
