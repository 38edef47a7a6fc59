/*
 * Shows the error dialog for a failed occupation query. Run as a withContext block, it calls
 * onFailureWithDialog with session-expired false and a visible dialog carrying the HTTP error
 * message.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class MonthlyIncomeViewModelOnCallQueryOccupationInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (isSessionExpired: Boolean, dialogParams: DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a Failure, so this must only be built for failures.
        val httpError = (result as DrarinoResult.Failure).httpError
        onFailureWithDialog(
            false,
            DialogParameters(
                message = httpError.error ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
