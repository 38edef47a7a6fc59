/*
 * Lists the client's cards so the user can pick the automatic payment to manage. A
 * PaymentCardsViewModel supplies uiState (the cards, an error and loading) and the isAutomatic
 * test that marks each card. Tapping a card first stores it with onCardSelected and then asks
 * onNavigate to open the card screen, which reads that card back from its view model's session.
 */
package com.drarino.drarino.presentation.ui.credit.payment.schedule.cards

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardChoices
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardsViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The client's cards, the one the automatic payment charges marked; the one chosen opens its automatic payment. */
@Composable
fun PaymentScheduleCardListScreen(
    onNavigate: (NavEvent.PopAndNavigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
    isConnectCard: Boolean,
    viewModel: PaymentCardsViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState
    // The block is keyed on isConnectCard, so it runs on first composition and again only when
    // that flag changes, not on every recomposition.
    LaunchedEffect(isConnectCard) {
        viewModel.loadUser()
        // Only the pop-back and pop-and-navigate handlers are handed over, which are the two
        // callback kinds this screen is given.
        viewModel.executeNavigation(onPopBackStack = onPopBack, onPopAndNavigate = onNavigate)
        // The card list and the set of automatic cards are loaded separately, and both are needed
        // before the marks drawn by isAutomatic are complete.
        viewModel.onLoadCards()
        viewModel.onLoadAutomaticCards()
    }
    PaymentScreenFrame(
        title = R.string.payment_schedule_card_title,
        onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        isLoading = state.isLoading,
    ) {
        Text(text = stringResource(R.string.payment_schedule_card_description))
        PaymentCardChoices(state.cards, state.errorMessage, viewModel::isAutomatic) { card ->
            viewModel.onCardSelected(card)
            // The event names the card screen as the destination and this list's route as the one
            // to pop.
            onNavigate(NavEvent.PopAndNavigate(Screen.PaymentScheduleCardScreen.route, Screen.PaymentScheduleCardListScreen.route))
        }
    }
}
