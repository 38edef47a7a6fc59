/*
 * Handles the message outcome of create-wallet by showing a dialog with the generic R.string.error
 * text; its content comes from a resource id, not from the result.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class VisaTokenizationWaitingViewModelCreateWalletInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaTokenizationWaitingViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // uiState is replaced with a copy rather than changed in place, so other fields stay as
        // they were and the dialog opens through a new true showDialog state.
        viewModel.uiState = viewModel.uiState.copy(
            dialogParameters = DialogParameters(
                messageId = R.string.error,
                showDialog = mutableStateOf(true)
            )
        )
    }
}
