/*
 * Reports a failed query. It turns the loading indicator off, then requests a non-dismissing
 * dialog that shows the HTTP error's error field as text, made visible through a new Compose state
 * set to true.
 */
package com.drarino.drarino.presentation.ui.credit.origination.account

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class CrosselingAccountViewModelOnCallQueryListSinpeAccountInvokeSuspendInlinedOnFailureClosure2x1x1(
    private val result: DrarinoResult<*>,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a Failure, so only failed results may be passed in.
        val error = (result as DrarinoResult.Failure).httpError
        onLoadingValueChange(false)
        onFailureWithDialog(
            false,
            DialogParameters(
                message = error.error.toString(),
                showDialog = mutableStateOf(true)
            )
        )
    }
}
