/*
 * Turns a failed third-level address request into UI state: loading stops and an error dialog
 * opens.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelGetDivisionThreeInvokeSuspendInlinedOnFailureClosure1x1x1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SourceIncomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The cast assumes only a Failure is passed; any other result throws ClassCastException. A
     * null error text gives an empty description, and the new mutableStateOf(true) makes the
     * dialog show at once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Stops the loading and shows the error dialog
        (result as DrarinoResult.Failure).httpError.also { error ->
            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                dialogParameters = DialogParameters(
                    title = R.string.error,
                    description = error.error ?: "",
                    showDialog = mutableStateOf(true),
                ),
            )
        }
    }
}
