package com.drarino.drarino.presentation.ui.credit.payment.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.withSummaries
import com.drarino.drarino.presentation.uielement.CustomCardVisaVertical
import com.drarino.drarino.presentation.uielement.CustomInfoButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The client's cards; the one chosen pays the credit, on the amount screen. */
@Composable
fun PaymentCardsListScreen(
    isRestart: Boolean,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    viewModel: PaymentCardsViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState
    // The summaries this route received are handed on to the amount screen.
    val amountRoute = withSummaries(Screen.PaymentAmountCardScreen.route)
    // Keyed on isRestart, so the user, the navigation and the cards reload whenever it changes.
    LaunchedEffect(isRestart) {
        viewModel.loadUser()
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack)
        viewModel.onLoadCards()
    }
    PaymentScreenFrame(
        title = R.string.payment_cards_title,
        onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        isLoading = state.isLoading,
    ) {
        Text(text = stringResource(R.string.payment_cards_description))
        // The card is handed to the ViewModel before navigating, so it is set when the amount
        // screen opens.
        PaymentCardChoices(state.cards, state.errorMessage) { card ->
            viewModel.onCardSelected(card)
            onNavigate(NavEvent.Navigate(amountRoute))
        }
    }
}

/**
 * The cards, each a choice with its name and masked number, those [isAutomatic] marked as charged
 * by the automatic payment; with none, where to register one; [errorMessage] when they failed to
 * load.
 */
@Composable
fun PaymentCardChoices(
    cards: List<CardVisaDirect>?,
    errorMessage: String,
    isAutomatic: (CardVisaDirect) -> Boolean = { false },
    onClick: (CardVisaDirect) -> Unit,
) {
    // An error hides the empty message. A null list shows neither the message nor any card.
    if (errorMessage.isNotEmpty()) Text(text = errorMessage)
    else if (cards?.isEmpty() == true) Text(text = stringResource(R.string.payment_cards_empty))
    // Cards are still listed when an error shows.
    cards.orEmpty().forEach { card ->
        CustomInfoButton(
            modifier = Modifier.fillMaxWidth(),
            composableIcon = { CustomCardVisaVertical(modifier = it.width(40.dp)) },
            title = card.detail.orEmpty(),
            subtitle = card.cardMaskedNumber.orEmpty(),
            subtitle2 = if (isAutomatic(card)) stringResource(R.string.payment_schedule_card_active) else "",
            onClick = { onClick(card) },
        )
    }
}

/** The face of [card]: its masked number in groups of four on one row (the card is wide enough for it) and its expiry. */
@Composable
fun PaymentCardFace(card: CardVisaDirect) {
    // For example, a 10-character number gives groups of 4, 4 and 2 and an empty fourth;
    // characters past the sixteenth are not shown.
    val groups = card.cardMaskedNumber.orEmpty().chunked(4)
    CustomCardVisaVertical(
        modifier = Modifier.width(240.dp),
        cardNumberOne = groups.getOrElse(0) { "" },
        cardNumberTwo = groups.getOrElse(1) { "" },
        cardNumberThree = groups.getOrElse(2) { "" },
        cardNumberFour = groups.getOrElse(3) { "" },
        date = "${card.expirationMonth.orEmpty()}/${card.expirationYear.orEmpty()}",
        holderName = card.detail.orEmpty(),
        isTextVisible = true,
    )
}
