/*
 * Turns a failed save into UI state: it clears the loading flag and opens a dialog with the HTTP
 * error text, or with an empty message when that text is null.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class AddIbanAccountViewModelSaveIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: AddIbanAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result must be a Failure, because any other variant throws here.
        val message = (result as DrarinoResult.Failure).httpError.error ?: ""
        viewModel.uiState = viewModel.uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(showDialog = mutableStateOf(true), message = message)
        )
    }
}
