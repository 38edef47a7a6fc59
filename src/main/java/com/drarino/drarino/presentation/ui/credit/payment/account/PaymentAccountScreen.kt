/*
 * Shows the screen for paying from an account: a description and one button leading to fee
 * selection. The route carries the credit summaries of the current route; going back pops to home.
 */
package com.drarino.drarino.presentation.ui.credit.payment.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.withSummaries
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** Paying from an account: leads to the fee selection, then the amount. [isRestart] is not needed here. */
@Composable
fun PaymentAccountScreen(
    isRestart: Boolean,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
) {
    // Built here because withSummaries is composable and reads the current route's arguments. It
    // cannot be called inside the button's click lambda, which is not composable.
    val feeRoute = withSummaries(Screen.PaymentFeeSelectionScreen.route)
    PaymentScreenFrame(title = R.string.payment_account_title, onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        Text(text = stringResource(R.string.payment_account_description))
        CustomButton { onNavigate(NavEvent.Navigate(feeRoute)) }
    }
}
