/*
 * Reports a failed canton query by passing its HTTP error text to onFailureWithDialog, together
 * with a dialog state that starts visible.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

internal class HomeAddressViewModelOnCallQueryHomeCantonInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the result is a Failure. A null error text becomes an empty
        // message.
        val error = (result as DrarinoResult.Failure).httpError
        onFailureWithDialog(
            false,
            DialogParameters(
                message = error.error ?: "",
                showDialog = mutableStateOf(true),
            ),
        )
    }
}
