/*
 * Shows the ways to save into a smart account, reading its inputs straight from the current
 * navigation back-stack entry's arguments rather than from a view model. It draws one button for
 * each smart account in the "smart_id_list" argument. Each of these builds a positional route to
 * the account payment screen, carrying the user, brand, client ids, an empty SINPE account list
 * and the chosen account. A fixed button opens the transfer-from-another-bank screen, and a last
 * button pops back to home.
 */
package com.drarino.drarino.presentation.ui.smart.payment.optionscr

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
import com.drarino.drarino.presentation.navigation.navtype.payment.SinpeAccountListNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDListNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDNavType
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomInfoButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent

/**
 * The ways to save into the smart account (CR): from one of the user's IBAN accounts, or by a
 * transfer from another bank.
 */
@Composable
fun SmartPaymentOptionsContainer(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    // When the composition's ViewModelStoreOwner is not a NavBackStackEntry, arguments is null and
    // every value below falls back to empty or 0, so only the transfer and home buttons show.
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    // A null list becomes empty, which draws no IBAN buttons at all.
    val smartAccounts = arguments?.let { SmartAccountIDListNavType().get(it, "smart_id_list") }.orEmpty()
    val user = arguments?.getString("user").orEmpty()
    // Bundle.getInt already yields 0 for a missing key, so the elvis only covers null arguments.
    val idBrand = arguments?.getInt("id_brand") ?: 0
    val idClient = arguments?.getString("id_client").orEmpty()
    val idLoanClient = arguments?.getString("id_loan_client").orEmpty()
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_payment_method_title))
        // Route segments are positional: user, idBrand, the account's customerId, this screen's
        // base route, idClient, idLoanClient, a serialized empty SINPE list, then the serialized
        // account. An empty user or client id leaves an empty segment between two slashes. A null
        // productDescription leaves only a trailing space after the title.
        smartAccounts.forEach { smartAccount ->
            CustomInfoButton(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                title = stringResource(R.string.smart_payment_option_iban) + " " + (smartAccount.productDescription ?: ""),
                onClick = {
                    onNavigate(
                        NavEvent.Navigate(
                            Screen.SmartPaymentAccountScreenCR.baseRoute + "/" + user + "/" + idBrand + "/" +
                                smartAccount.customerId + "/" + Screen.SmartPaymentOptionsScreenCR.baseRoute + "/" +
                                idClient + "/" + idLoanClient + "/" + SinpeAccountListNavType().serializeAsValue(emptyList()) +
                                "/" + SmartAccountIDNavType().serializeAsValue(smartAccount)
                        )
                    )
                },
            )
        }
        // The transfer option navigates to a fixed route with no arguments.
        CustomInfoButton(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            title = stringResource(R.string.smart_payment_option_transfer),
            onClick = { onNavigate(NavEvent.Navigate(Screen.SavingMethodTransferScreen.route)) },
        )
        // Pops to the home route, passing HomeState.OLD_STATE with the pop.
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            onClick = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route, false, HomeState.OLD_STATE)) },
        )
    }
}
