/*
 * Offers the minimum fee and the total balance as two buttons, each opening the amount route with
 * the credit's summaries attached and its {is_minimum} placeholder replaced by true or false. Back
 * returns to the home.
 */
package com.drarino.drarino.presentation.ui.credit.payment.fee

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.withSummaries
import com.drarino.drarino.presentation.uielement.RoundedPaymentButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The fee to pay, which the amount screen fills in; it lets it be changed again. */
@Composable
fun PaymentFeeSelectionScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
) {
    // Built once per composition and shared by both buttons.
    val amountRoute = withSummaries(Screen.PaymentAmountScreen.route)
    PaymentScreenFrame(title = R.string.payment_fee_title, onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        // replace swaps the literal placeholder text, e.g. "...{is_minimum}..." becomes
        // "...true..." for the minimum fee; a route without the placeholder is sent unchanged.
        listOf(true to R.string.payment_fee_minimum, false to R.string.payment_fee_total).forEach { (isMinimum, fee) ->
            RoundedPaymentButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onNavigate(NavEvent.Navigate(amountRoute.replace("{is_minimum}", isMinimum.toString()))) },
                borderWidth = 1.dp,
                cornerRadius = 20.dp,
                mainText = stringResource(fee),
                highlighted = false,
            )
        }
    }
}
