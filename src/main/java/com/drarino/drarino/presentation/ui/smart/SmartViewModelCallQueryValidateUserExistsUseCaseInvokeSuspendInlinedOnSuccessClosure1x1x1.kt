/*
 * Ends the loading state for a success result by sending OnLoadingValueChange(false) to the view
 * model's onUIEvent.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<UserData>,
    private val model: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast assumes this object is built only for a Success, and any other result would
        // throw ClassCastException.
        val data: UserData = (result as DrarinoResult.Success<UserData>).data
        model.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
    }
}
