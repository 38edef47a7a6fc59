/*
 * Lists five ways to pay as buttons, each navigating to its route. The account, card and schedule
 * routes get the credit's summaries through withSummaries, while transfer and payment points
 * navigate with their plain routes. Back returns to the home.
 */
package com.drarino.drarino.presentation.ui.credit.payment.options

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.withSummaries
import com.drarino.drarino.presentation.uielement.CustomInfoButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/**
 * The ways to pay the credit: from an account, with a card, by transfer, at a payment point, or
 * scheduled; the credit's summaries go on to those that need them.
 */
@Composable
fun PaymentOptionsScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    // Back pops to the home without isRestart.
    PaymentScreenFrame(title = R.string.payment_options_title, onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        // The order of this list is the order of the buttons on screen.
        listOf(
            R.string.payment_options_account to withSummaries(Screen.PaymentAccountScreen.route),
            R.string.payment_options_card to withSummaries(Screen.PaymentCardsListScreen.route),
            R.string.payment_options_transfer to Screen.PaymentOptionsTransferScreen.route,
            R.string.payment_options_points to Screen.PaymentPointsScreen.route,
            R.string.payment_options_schedule to withSummaries(Screen.PaymentScheduleScreen.route),
        ).forEach { (title, route) ->
            CustomInfoButton(modifier = Modifier.fillMaxWidth(), title = stringResource(title), onClick = { onNavigate(NavEvent.Navigate(route)) })
        }
    }
}
