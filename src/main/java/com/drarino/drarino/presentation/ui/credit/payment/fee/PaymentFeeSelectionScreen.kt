package com.drarino.drarino.presentation.ui.credit.payment.fee

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The fee to pay; the amount screen lets it be changed again. */
@Composable
fun PaymentFeeSelectionScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
) {
    PaymentScreenFrame(title = R.string.payment_fee_title, onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        CustomButton(text = stringResource(R.string.payment_fee_minimum)) { onNavigate(NavEvent.Navigate(Screen.PaymentAmountScreen.route)) }
        CustomButton(text = stringResource(R.string.payment_fee_total)) { onNavigate(NavEvent.Navigate(Screen.PaymentAmountScreen.route)) }
    }
}
