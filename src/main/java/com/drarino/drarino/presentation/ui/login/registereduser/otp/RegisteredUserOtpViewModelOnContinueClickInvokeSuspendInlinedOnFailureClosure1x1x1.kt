/*
 * Shows a failed continue attempt to the user. It replaces the view model's whole uiState with a
 * copy that opens a dialog carrying the HTTP error text and turns the loading indicator off.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The caller must pass a Failure; any other result subtype makes this cast throw
        // ClassCastException.
        val failureCallback = result as DrarinoResult.Failure

        viewModel.uiState = viewModel.uiState.copy(
            isPopUp = DialogParameters(
                description = failureCallback.httpError.error.orEmpty(),
                showDialog = mutableStateOf(true)
            ),
            showLoading = false
        )
    }
}
