/*
 * Handles a failed validate-user-exists query by clearing the Smart view model's loading flag.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>, private val model: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        // A result that is not a Failure throws on the cast before this line runs.
        model.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
    }
}
