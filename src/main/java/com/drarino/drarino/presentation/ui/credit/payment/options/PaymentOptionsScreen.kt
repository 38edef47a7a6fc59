package com.drarino.drarino.presentation.ui.credit.payment.options

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The ways to pay the credit: from an account, with a card, by transfer, at a payment point, or scheduled. */
@Composable
fun PaymentOptionsScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    PaymentScreenFrame(title = R.string.payment_options_title, onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        CustomButton(text = stringResource(R.string.payment_options_account)) { onNavigate(NavEvent.Navigate(Screen.PaymentAccountScreen.route)) }
        CustomButton(text = stringResource(R.string.payment_options_card)) { onNavigate(NavEvent.Navigate(Screen.PaymentCardsListScreen.route)) }
        CustomButton(text = stringResource(R.string.payment_options_transfer)) { onNavigate(NavEvent.Navigate(Screen.PaymentOptionsTransferScreen.route)) }
        CustomButton(text = stringResource(R.string.payment_options_points)) { onNavigate(NavEvent.Navigate(Screen.PaymentPointsScreen.route)) }
        CustomButton(text = stringResource(R.string.payment_options_schedule)) { onNavigate(NavEvent.Navigate(Screen.PaymentScheduleScreen.route)) }
    }
}
