/*
 * Acts as a suspend function on a CoroutineScope that passes the screen's navigation callbacks to
 * the view model, then asks it for drop-down values.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.cardpayment

import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.CoroutineScope

internal class CardPaymentScreenCardPaymentScreenClosure3x1(
    private val viewModel: CardPaymentViewModel,
    private val onNavigate: (NavEvent.Navigate) -> Unit,
    private val onPopBackStack: (NavEvent.PopBackStack) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Called before the drop-down event, so the view model receives both navigation callbacks
        // first.
        viewModel.executeNavigation(
            onNavigate = onNavigate,
            onPopBackStack = onPopBackStack
        )

        viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnGetDropDownsValues)

    }
}
