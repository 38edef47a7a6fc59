/*
 * Confirms a card payment with a result alert whose message is filled from PaymentCardSession: the
 * amount the amount screen stored as paid and the chosen card's masked number. Its only button
 * pops to the home with isRestart set.
 */
package com.drarino.drarino.presentation.ui.credit.payment.paymentcardvoucher

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardsViewModel
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The voucher of a card payment: the amount paid and the card it was paid with; it leads home. */
@Composable
fun PaymentVoucherVDScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    viewModel: PaymentCardsViewModel = hiltViewModel(),
) {
    // The session comes through PaymentCardsViewModel; without a card the masked number shows as
    // empty.
    val session = viewModel.session
    AlertResult(
        iconRes = R.drawable.ic_mm_visa,
        title = R.string.payment_voucher_vd_title,
        messageString = stringResource(
            R.string.payment_voucher_vd_message, session.paidAmount, session.card?.cardMaskedNumber.orEmpty(),
        ),
        buttonTextRes = R.string.payment_voucher_home,
        showBar = false,
        onClickbuttonHandler = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true)) },
    )
}
