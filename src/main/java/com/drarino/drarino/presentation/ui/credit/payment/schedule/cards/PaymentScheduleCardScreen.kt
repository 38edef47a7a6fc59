/*
 * Shows the card picked on the list screen, read from the view model's session, together with
 * whether its automatic payment is on. Once loading ends, an automatic card gets an "on" text and
 * a button that calls onDeactivateAutomaticDebit, and any other card gets only the "off" text.
 * Errors appear as text above this status, and the view model's NOT_DEACTIVATED marker is swapped
 * for a localized message.
 */
package com.drarino.drarino.presentation.ui.credit.payment.schedule.cards

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardFace
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardsViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/**
 * The automatic payment of the card chosen: whether it charges the credit to this card, and turning
 * it off when it does. No call of the app turns it on.
 */
@Composable
fun PaymentScheduleCardScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
    isConnectCard: Boolean,
    viewModel: PaymentCardsViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState
    // This value is read from the session on each composition. When nothing was chosen it is null,
    // so no card face is drawn and isAutomatic is asked about null.
    val card = viewModel.session.card
    LaunchedEffect(isConnectCard) {
        viewModel.loadUser()
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBack)
        // Unlike the list screen, this one does not reload the cards, only which of them are
        // automatic.
        viewModel.onLoadAutomaticCards()
    }
    PaymentScreenFrame(
        title = R.string.payment_schedule_card_title,
        onBack = { onPopBack(NavEvent.PopBackStack(Screen.PaymentScheduleScreen.route)) },
        isLoading = state.isLoading,
    ) {
        card?.let { PaymentCardFace(it) }
        if (state.errorMessage.isNotEmpty()) {
            // The message is compared with the NOT_DEACTIVATED constant, so that one case gets
            // localized text and any other message is shown exactly as it came.
            Text(text = if (state.errorMessage == PaymentCardsViewModel.NOT_DEACTIVATED) stringResource(R.string.payment_schedule_card_not_deactivated) else state.errorMessage)
        }
        // Both branches wait for isLoading to clear, so neither the status text nor the deactivate
        // button appears while loading.
        if (!state.isLoading && viewModel.isAutomatic(card)) {
            Text(text = stringResource(R.string.payment_schedule_card_on))
            // No confirmation step is shown: one tap calls the view model directly.
            CustomButton(text = stringResource(R.string.payment_schedule_card_deactivate)) { viewModel.onDeactivateAutomaticDebit() }
        } else if (!state.isLoading) {
            Text(text = stringResource(R.string.payment_schedule_card_off))
        }
    }
}
