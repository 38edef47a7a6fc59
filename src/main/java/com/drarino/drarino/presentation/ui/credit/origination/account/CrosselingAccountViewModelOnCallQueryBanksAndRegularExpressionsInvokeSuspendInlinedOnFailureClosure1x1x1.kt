/*
 * Reports a failed DrarinoResult by calling onFailureWithDialog with false and with
 * DialogParameters whose description is the HTTP error's error text and whose showDialog state
 * starts as true.
 */
package com.drarino.drarino.presentation.ui.credit.origination.account

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Precondition: result must be a DrarinoResult.Failure, because any other subtype makes
        // this cast throw ClassCastException.
        val failureResult = (result as DrarinoResult.Failure).httpError
        onFailureWithDialog(
            false,
            DialogParameters(
                description = failureResult.error.toString(),
                showDialog = mutableStateOf(true)
            )
        )
    }
}
