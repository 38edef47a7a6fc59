/*
 * Puts an error dialog into the credit view model's UI state for a failed economic-activity query,
 * and both of its buttons send the user home.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class CreditViewModelOnCallQueryEconomicActivityInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: CreditViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError.apply {
            // Assigning a new copy of uiState lets its observers see the dialog, which starts out
            // shown.
            viewModel.uiState = viewModel.uiState.copy(
                dialogParameters = DialogParameters(
                    description = error ?: "",
                    showDialog = mutableStateOf(true),
                    negativeAction = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnNavigateToHome) },
                    positiveAction = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnNavigateToHome) }
                )
            )
        }
    }
}
