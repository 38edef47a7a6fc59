/*
 * Turns a failed employment-situation query into an error dialog, which it hands to the failure
 * callback.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallQueryEmploymentSituationInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a Failure, so callers must pass only failures.
        val failure = result as DrarinoResult.Failure
        onFailureWithDialog(
            false,
            DialogParameters(
                showDialog = mutableStateOf(true), description = failure.httpError.error ?: ""
            )
        )
    }
}
