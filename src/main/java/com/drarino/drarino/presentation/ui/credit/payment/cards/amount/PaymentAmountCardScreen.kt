package com.drarino.drarino.presentation.ui.credit.payment.cards.amount

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The amount of a card payment. */
@Composable
fun PaymentAmountCardScreen(
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
) {
    PaymentScreenFrame(title = R.string.payment_cards_title, onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        Text(text = stringResource(R.string.payment_cards_description))
        CustomButton { onPopAndNavigate(NavEvent.PopAndNavigate(Screen.PaymentVoucherVDScreen.route, Screen.PaymentCardsListScreen.route)) }
    }
}
