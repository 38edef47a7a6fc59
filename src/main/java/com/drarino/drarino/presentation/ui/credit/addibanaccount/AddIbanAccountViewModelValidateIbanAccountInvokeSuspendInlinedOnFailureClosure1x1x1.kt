/*
 * Turns a failed result into an error state: both loading indicators are cleared, and a dialog is
 * set to show the HTTP error message, or an empty one if that message is null.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class AddIbanAccountViewModelValidateIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: AddIbanAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the result is a Failure.
        val error = (result as DrarinoResult.Failure).httpError
        model.uiState = model.uiState.copy(
            isLoading = false,
            loading = Pair(false, R.string.empty),
            dialogParameters = DialogParameters(
                message = error.error ?: "",
                showDialog = mutableStateOf(true),
            ),
        )
    }
}
