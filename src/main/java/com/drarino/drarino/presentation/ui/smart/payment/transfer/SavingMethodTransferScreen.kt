/*
 * Shows a static explanation of saving into the smart account by a transfer from another bank,
 * with a single button that pops back to the home route.
 */
package com.drarino.drarino.presentation.ui.smart.payment.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent

/** Saving by a transfer from another bank: how to send it to the smart account's IBAN. */
@Composable
fun SavingMethodTransferScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_payment_option_transfer))
        Text(text = stringResource(R.string.smart_payment_transfer_description))
        // Same pop to home with HomeState.OLD_STATE as the options screen, so both exits return to
        // home in the same way.
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            onClick = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route, false, HomeState.OLD_STATE)) },
        )
    }
}
