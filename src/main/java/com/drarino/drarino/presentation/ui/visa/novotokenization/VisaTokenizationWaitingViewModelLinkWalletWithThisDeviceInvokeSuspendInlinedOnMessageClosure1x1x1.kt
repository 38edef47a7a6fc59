/*
 * Shows an error dialog when the link-wallet request returns a message result. It copies uiState
 * with new dialog parameters titled with the error string resource.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaTokenizationWaitingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both casts throw unless the result is a Message carrying a UserPhoneMobileSave, so this
        // may be called only with such results.
        val message = (result as DrarinoResult.Message).message as UserPhoneMobileSave
        viewModel.uiState = viewModel.uiState.copy(
            showErrorDialog = DialogParameters(
                title = R.string.error,
                showDialog = mutableStateOf(true)
            )
        )
    }
}
