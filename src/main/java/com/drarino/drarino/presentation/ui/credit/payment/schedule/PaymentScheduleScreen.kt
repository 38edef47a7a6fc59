/*
 * Offers two ways to schedule the automatic payment, from an account or from a card, each a button
 * to its own route, under a line with the fee of the credit's first summary. The summaries are
 * read from the route arguments under SUMMARY_LIST_FILTERED, where the options screen puts them
 * through withSummaries. Back returns to the home.
 */
package com.drarino.drarino.presentation.ui.credit.payment.schedule

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.AutomaticPaymentLine
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.SUMMARY_LIST_FILTERED
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentSummary
import com.drarino.drarino.presentation.ui.credit.payment.paymentRouteArguments
import com.drarino.drarino.presentation.uielement.CustomInfoButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** Schedules the automatic payment from an account or a card, under the credit's next payment and fee. */
@Composable
fun PaymentScheduleScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
) {
    PaymentScreenFrame(title = R.string.payment_schedule_title, onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        // With no arguments, no stored list or an empty list, the line gets a null summary.
        AutomaticPaymentLine(
            R.string.payment_schedule_fee,
            PaymentSummary.fromRoute(paymentRouteArguments()?.getString(SUMMARY_LIST_FILTERED))?.firstOrNull(),
        )
        // Neither of these routes carries the summaries on.
        CustomInfoButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.payment_schedule_account),
            onClick = { onNavigate(NavEvent.Navigate(Screen.PaymentScheduleAccountScreen.route)) },
        )
        CustomInfoButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.payment_schedule_card),
            onClick = { onNavigate(NavEvent.Navigate(Screen.PaymentScheduleCardListScreen.route)) },
        )
    }
}
