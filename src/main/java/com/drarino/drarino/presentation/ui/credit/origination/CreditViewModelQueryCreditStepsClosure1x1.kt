/*
 * Handles the result of a credit catalog query on behalf of CreditViewModel. On success it waits
 * two seconds in the view model's scope, then, on the main thread, passes the catalog to the
 * screen config and moves to the ui state's last step. A failure other than 403 replaces the ui
 * state with a dialog whose actions both navigate home. Any other result kind is ignored.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CreditViewModelQueryCreditStepsClosure1x1(
    private val viewModel: CreditViewModel
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>>) {
        when (result) {
            is DrarinoResult.Success -> {
                val credit = result.data
                // The launch returns at once, so invoke completes before the two-second wait ends.
                withContext(Dispatchers.Main) {
                    viewModel.viewModelScope.launch {
                        val animationDuration = 2000L
                        delay(animationDuration)
                        // The config update runs before the step move, so the step is applied to a
                        // screen that already holds the new catalog.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            viewModel.onUIEvent(CreditViewModel.UIEvent.OnUpdateScreenConfigData(credit))
                            viewModel.moveToStep(viewModel.uiState.lastStep)
                        }
                    }
                }
            }

            is DrarinoResult.Failure -> {
                // A 403 response does not open the error dialog
                if (result.httpError.errorCode != 403) withContext(Dispatchers.Main) {
                    // A null error text gives the dialog an empty message.
                    viewModel.uiState = viewModel.uiState.copy(
                        isDialogDisplay = DialogParameters(
                            message = result.httpError.error ?: "",
                            showDialog = mutableStateOf(true),
                            positiveAction = {
                                viewModel.onUIEvent(CreditViewModel.UIEvent.OnNavigateToHome)
                            },
                            negativeAction = { viewModel.onUIEvent(CreditViewModel.UIEvent.OnNavigateToHome) }
                        )
                    )
                }
            }
            else -> Unit
        }
    }
}
