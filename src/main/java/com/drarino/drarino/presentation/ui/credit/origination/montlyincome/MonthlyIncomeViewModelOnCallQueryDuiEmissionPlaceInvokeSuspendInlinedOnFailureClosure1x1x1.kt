/*
 * Shows a failed query result to the user as a dialog, through the failure callback.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a Failure, so only failures may be passed in.
        val httpError = (result as DrarinoResult.Failure).httpError
        // A null error text becomes an empty description, and the dialog starts out shown.
        onFailureWithDialog(
            false,
            DialogParameters(
                description = httpError.error ?: "",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
