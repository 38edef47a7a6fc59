/*
 * Handles a failed country query by replacing the dialog parameters in the UI state with an error
 * dialog that is shown at once, then clearing the loading flag. The positive action sends
 * OnCallQueryCountryUseCase again with the original user, brand, single-call flag and next call,
 * so a retry goes back through the whole query. The negative action calls goBackToMainOptions.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

// Shows an error dialog that lets the user retry the query or go back to the main options
class SourceIncomeViewModelCallQueryCountryUseCaseInvokeSuspendInlinedOnFailureClosure2x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SourceIncomeViewModel,
    private val user: String,
    private val idBrand: Int,
    private val isSingleCall: Boolean,
    private val nextCall: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * The cast below throws for any result that is not a DrarinoResult.Failure, before the UI
     * state changes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        // showDialog starts as a fresh mutable state set to true, so each failure shows a new
        // dialog.
        viewModel.uiState = viewModel.uiState.copy(
            dialogParameters = DialogParameters(
                title = R.string.smart_account_source_income_error_title,
                descriptionResource = R.string.smart_account_source_income_error_description,
                showDialog = mutableStateOf(true),
                positiveText = R.string.smart_account_source_income_error_positive,
                negativeText = R.string.smart_account_source_income_error_negative,
                positiveAction = {
                    viewModel.onUIEvent(
                        SourceIncomeViewModel.UIEvent.OnCallQueryCountryUseCase(
                            user, idBrand, isSingleCall, nextCall
                        )
                    )
                },
                negativeAction = { viewModel.goBackToMainOptions() },
            )
        )

        // Loading is turned off only after the dialog is set.
        viewModel.onOnLoadingValueChange(false)
    }
}
