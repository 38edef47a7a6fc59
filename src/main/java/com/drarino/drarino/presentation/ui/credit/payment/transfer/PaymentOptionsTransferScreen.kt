/*
 * A static screen that shows the transfer payment instructions inside the shared payment frame.
 * The onNavigate parameter is accepted but never called here.
 */
package com.drarino.drarino.presentation.ui.credit.payment.transfer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** How to pay the credit by transfer. */
@Composable
fun PaymentOptionsTransferScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    // No isLoading is passed, so the frame uses its own default. Back pops toward the home route.
    PaymentScreenFrame(title = R.string.payment_transfer_title, onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }) {
        Text(text = stringResource(R.string.payment_transfer_description))
    }
}
