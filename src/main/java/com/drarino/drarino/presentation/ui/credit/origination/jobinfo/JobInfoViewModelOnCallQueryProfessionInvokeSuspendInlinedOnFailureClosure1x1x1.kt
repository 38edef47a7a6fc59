/*
 * Turns a failed professions query into an error dialog by passing false and dialog parameters to
 * the failure callback.
 */
package com.drarino.drarino.presentation.ui.credit.origination.jobinfo

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class JobInfoViewModelOnCallQueryProfessionInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException unless the result is a Failure, so callers must route
        // only failures here.
        val failure = result as DrarinoResult.Failure
        onFailureWithDialog(
            false,
            DialogParameters(
                message = failure.httpError.error.orEmpty(),
                showDialog = mutableStateOf(true)
            )
        )
    }
}
