/*
 * Turns a failed result into a visible error by stopping the loading state and opening an error
 * dialog with the failure's message.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelGetDivisionTwoInvokeSuspendInlinedOnFailureClosure1x1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SourceIncomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if result is not a Failure, so this handler must only be given failure
        // results.
        val httpError = (result as DrarinoResult.Failure).httpError
        // A null error message becomes an empty description, and showDialog starts as true so the
        // dialog appears at once.
        viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                dialogParameters =
                DialogParameters(
                    title = R.string.error,
                    description = httpError.error ?: "",
                    showDialog = mutableStateOf(true)
                )
        )
    }
}
