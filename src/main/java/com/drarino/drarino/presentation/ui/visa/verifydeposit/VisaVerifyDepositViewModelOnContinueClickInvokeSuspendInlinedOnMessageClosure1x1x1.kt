/*
 * Turns a message result from the micro-deposit request into one of two dialogs in uiState, chosen
 * by the status in the MicroDepositVD's messageError. Status 2997 shows the warning dialog with
 * the message text. Any other status opens the general error dialog with contact and exit buttons.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.MicroDepositVD
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

internal class VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If message or its messageError is null, the status test is false, so the general error
        // dialog opens with an empty message string.
        val message = (result as DrarinoResult.Message<*>).message as MicroDepositVD?

        val isEanDebtError = message?.messageError?.status == 2997

        if (isEanDebtError) {
            // The warning branch also clears isLoading.
            viewModel.uiState = viewModel.uiState.copy(
                isShowWarningAlertDialog = Pair(
                    true, message?.messageError?.message ?: ""
                ),
                isLoading = false
            )
        } else {
            // Only positiveAction is supplied here, and it calls onContactClick. No action is
            // passed for the exit button.
            viewModel.uiState = viewModel.uiState.copy(
                logOutGeneralErrorDialogState = DialogParameters(
                    showDialog = mutableStateOf(true),
                    message = message?.messageError?.message
                        ?: "",
                    positiveText = R.string.contact,
                    negativeText = R.string.exit,
                    positiveAction = { viewModel.onContactClick() }
                ),
                isLoading = false
            )
        }
    }
}
