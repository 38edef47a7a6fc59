/*
 * Offers the Visa card as the SV way to save into the smart account and passes on the arguments it
 * was opened with. It reads the smart account and user info from the current back-stack entry.
 * Both are serialized into the cards route, and the cards screen reads the same two values back
 * under "smart_account" and "info_user".
 */
package com.drarino.drarino.presentation.ui.smart.payment.methodsv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

import com.drarino.drarino.R
import com.drarino.drarino.presentation.navigation.navtype.payment.InfoUserNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDNavType
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomInfoButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent

/** How to save into the smart account (SV): with the Visa card, which opens the cards. */
@Composable
fun SmartPaymentMethodScreen(
    onNavEvent: (NavEvent.Navigate) -> Unit,
    onHomeNavEvent: (NavEvent.PopBackStack) -> Unit,
) {
    // Null when the owner isn't a NavBackStackEntry; both values are then null and are serialized
    // as they are.
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    val smartAccount = arguments?.let { SmartAccountIDNavType().get(it, "smart_account") }
    val infoUser = arguments?.let { InfoUserNavType().get(it, "info_user") }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_payment_method_title))
        // The smart account goes first and the user info second in the cards route.
        CustomInfoButton(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            title = stringResource(R.string.smart_payment_method_visa),
            onClick = {
                onNavEvent(
                    NavEvent.Navigate(
                        Screen.SmartPaymentCardsScreenSV.baseRoute + "/" +
                            SmartAccountIDNavType().serializeAsValue(smartAccount) + "/" +
                            InfoUserNavType().serializeAsValue(infoUser)
                    )
                )
            },
        )
        // The same home return as the cards screen: the home route, false, and
        // HomeState.OLD_STATE.
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            onClick = { onHomeNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, false, HomeState.OLD_STATE)) },
        )
    }
}
