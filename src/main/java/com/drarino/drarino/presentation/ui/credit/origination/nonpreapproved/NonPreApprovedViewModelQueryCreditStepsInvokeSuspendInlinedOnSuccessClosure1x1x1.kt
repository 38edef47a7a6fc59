/*
 * Forwards the screen configs from a successful query result to the view model as an
 * OnUpdateScreenConfigData event.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.ScreenConfig
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelQueryCreditStepsInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<List<ScreenConfig>?>,
    private val model: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires a Success result; any other result throws here.
        val screenConfigList = (result as DrarinoResult.Success).data
        model.onUIEvent(NonPreApprovedViewModel.UIEvent.OnUpdateScreenConfigData(screenConfigList))
    }
}
