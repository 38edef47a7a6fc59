/*
 * Suspending block that sends the view model a request for list values, then gives it the
 * navigation and back-stack callbacks.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.mobile365

import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.CoroutineScope

internal class Transfer365AccountScreenTransferScheduledMobile365AccountScreenClosure3x1(
    private val viewModel: Transfer365AccountViewModel,
    private val onNavigate: (NavEvent.Navigate) -> Unit,
    private val onPopBackStack: (NavEvent.PopBackStack) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onUIEvent(Transfer365AccountViewModel.UIEvent.OnGetListValues)
        // Called only after the OnGetListValues event has been sent, with both callbacks passed by
        // name.
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack)
    }
}
