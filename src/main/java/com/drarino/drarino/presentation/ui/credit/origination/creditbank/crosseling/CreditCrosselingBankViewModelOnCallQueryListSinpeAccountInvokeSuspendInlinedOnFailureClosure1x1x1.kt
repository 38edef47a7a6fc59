/*
 * Handles a failed SINPE account query on the UI side: it clears the loading flag and then shows a
 * dialog built from the HTTP error.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class CreditCrosselingBankViewModelOnCallQueryListSinpeAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast means this block must only be built with a Failure result. Any other subtype
        // throws here.
        with(result as DrarinoResult.Failure) {
            with(httpError) {
                // Loading is cleared before the dialog is requested, so the spinner does not stay
                // behind the dialog.
                onLoadingValueChange(false)
                // The dialog text is the error's string form, and the dialog starts visible
                // because its state is set to true.
                onFailureWithDialog(
                    false, DialogParameters(
                        message = error.toString(),
                        showDialog = mutableStateOf(true)
                    )
                )
            }
        }
    }
}
