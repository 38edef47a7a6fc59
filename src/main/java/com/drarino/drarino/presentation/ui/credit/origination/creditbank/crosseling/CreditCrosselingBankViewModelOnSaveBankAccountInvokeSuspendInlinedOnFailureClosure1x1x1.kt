/*
 * Turns a failed result into an error dialog shown without an icon. The dialog's message is the
 * HTTP error text, or an empty string when that text is null.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class CreditCrosselingBankViewModelOnSaveBankAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (
        withIcon: Boolean,
        dialogParameters: DialogParameters
    ) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The unchecked cast throws if the result is not a Failure, so only failures may be passed
        // in.
        val message = (result as DrarinoResult.Failure).httpError.error ?: ""
        onFailureWithDialog(
            false,
            DialogParameters(
                message = message,
                showDialog = mutableStateOf(true),
            )
        )
    }
}
