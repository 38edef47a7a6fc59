package com.drarino.drarino.presentation.ui.credit.payment.schedule

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** Schedules the automatic payment from an account or a card. */
@Composable
fun PaymentScheduleScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
) {
    PaymentScreenFrame(title = R.string.payment_schedule_title, onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        CustomButton(text = stringResource(R.string.payment_schedule_account)) { onNavigate(NavEvent.Navigate(Screen.PaymentScheduleAccountScreen.route)) }
        CustomButton(text = stringResource(R.string.payment_schedule_card)) { onNavigate(NavEvent.Navigate(Screen.PaymentScheduleCardListScreen.route)) }
    }
}
