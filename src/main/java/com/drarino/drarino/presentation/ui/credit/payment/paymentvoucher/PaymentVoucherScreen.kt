/*
 * Shows a fixed success alert built from resources only. Back pops to the home without isRestart,
 * while the button pops there with isRestart set.
 */
package com.drarino.drarino.presentation.ui.credit.payment.paymentvoucher

import androidx.compose.runtime.Composable
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The voucher of a payment made. */
@Composable
fun PaymentVoucherScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
) {
    AlertResult(
        iconRes = R.drawable.ic_success_symbol,
        title = R.string.payment_voucher_title,
        message = R.string.payment_voucher_description,
        buttonTextRes = R.string.payment_voucher_home,
        showIcon = false,
        onClickBackHandler = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        onClickbuttonHandler = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true)) },
    )
}
