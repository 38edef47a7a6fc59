package com.drarino.drarino.presentation.ui.credit.payment.paymentcardvoucher

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The voucher of a card payment. */
@Composable
fun PaymentVoucherVDScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    PaymentScreenFrame(title = R.string.payment_voucher_vd_title, onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        Text(text = stringResource(R.string.payment_voucher_description))
        CustomButton(text = stringResource(R.string.payment_voucher_home)) { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true)) }
    }
}
