package com.drarino.drarino.presentation.ui.credit.payment.schedule.cards

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The cards the automatic payment can use. */
@Composable
fun PaymentScheduleCardListScreen(
    onNavigate: (NavEvent.PopAndNavigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
    isConnectCard: Boolean,
) {
    PaymentScreenFrame(title = R.string.payment_schedule_card_title, onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        Text(text = stringResource(R.string.payment_schedule_card_description))
        CustomButton { onNavigate(NavEvent.PopAndNavigate(Screen.PaymentScheduleCardScreen.route, Screen.PaymentScheduleCardListScreen.route)) }
    }
}
