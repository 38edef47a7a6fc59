/*
 * Failure handler run in a coroutine scope. It replaces uiState with a copy that stops loading and
 * shows a dialog, using the failure's HTTP error text as the message.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class RegisteredUserOtpViewModelCallMutationSendPinProcessInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.uiState = model.uiState.copy(
            isLoading = false,
            dialogParams = DialogParameters(
                message = (result as DrarinoResult.Failure).httpError.error ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
