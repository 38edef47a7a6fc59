/*
 * Shows an error dialog for a failed save by passing the failure's httpError message, or an empty
 * string when it is null, to onFailureWithDialog. isFromInternet is false and the dialog starts
 * visible.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class IbanAccountViewModelOnSaveIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (isFromInternet: Boolean, parameters: DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a DrarinoResult.Failure, so this should only be
        // built for failure results.
        val httpError = (result as DrarinoResult.Failure).httpError
        onFailureWithDialog.invoke(
            false,
            DialogParameters(
                message = httpError.error ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
