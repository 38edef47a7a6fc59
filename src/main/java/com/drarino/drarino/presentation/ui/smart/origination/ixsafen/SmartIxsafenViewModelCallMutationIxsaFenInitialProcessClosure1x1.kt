package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult

/**
 * Forwards each Ixsafen token result, success or failure alike, to the view model's token event
 * stream without inspecting it.
 */
internal class SmartIxsafenViewModelCallMutationIxsaFenInitialProcessClosure1x1(
    private val viewModel: SmartIxsafenViewModel
) : suspend (DrarinoResult<IxsafenToken>) -> Unit {
    override suspend fun invoke(result: DrarinoResult<IxsafenToken>) {
        viewModel.ixsaFenTokenEvent.emit(result)
    }
}
