/*
 * Shows a Message result as a dialog. It stops loading and opens a dialog with the messageError
 * text from the ValidateSecurity payload.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class RegisteredUserPasswordViewModelCallQuerySavePasswordInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: RegisteredUserPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both casts must hold or this throws. A null payload, or a missing messageError or
        // message, gives an empty dialog message.
        val data = (result as DrarinoResult.Message).message as ValidateSecurity?
        viewModel.uiState = viewModel.uiState.copy(
            loading = false,
            dialogParameters = DialogParameters(
                message = data?.messageError?.message ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
