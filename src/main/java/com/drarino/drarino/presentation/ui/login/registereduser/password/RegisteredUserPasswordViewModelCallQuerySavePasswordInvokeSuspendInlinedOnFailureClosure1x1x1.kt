/*
 * Shows a failed result as an error dialog. It stops loading and sets dialog parameters whose
 * message is the HTTP error text, or an empty string when that text is null.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class RegisteredUserPasswordViewModelCallQuerySavePasswordInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val failure: DrarinoResult<*>,
    private val viewModel: RegisteredUserPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if failure is any other DrarinoResult, so callers must pass a Failure.
        val result = (failure as DrarinoResult.Failure).httpError
        viewModel.uiState = viewModel.uiState.copy(
            loading = false,
            dialogParameters = DialogParameters(
                message = result.error ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
