package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

/**
 * Stops the loading indicator and shows the error of a failed save smart account mutation.
 */
class SmartViewModelCallMutationSaveSmartAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: SmartViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless this closure is only built for Failure results.
        val httpError = (result as DrarinoResult.Failure).httpError
        model.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
        // Any failure is shown with the no-network flag set, whatever its error code.
        model.uiState = model.uiState.copy(
            hasNoNetworkAccess = true,
            errorDialogInformation = httpError.error
        )
    }
}
