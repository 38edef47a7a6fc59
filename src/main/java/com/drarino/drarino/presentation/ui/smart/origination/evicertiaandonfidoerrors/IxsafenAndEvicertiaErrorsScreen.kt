/*
 * Shows an error text with two ways out. Retry rebuilds the identity verification route from this
 * screen's navigation arguments and replaces this screen with it. Back home pops to the home
 * route.
 */
package com.drarino.drarino.presentation.ui.smart.origination.evicertiaandonfidoerrors

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/**
 * The identity verification or the contract's signature failed: try the verification again (with
 * the request its route names) or go back home.
 */
@Composable
fun IxsafenAndEvicertiaErrorsScreen(
    navigate: (NavEvent.PopAndNavigate) -> Unit,
    popBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    // Arguments exist only when the current owner is a NavBackStackEntry; otherwise every value
    // below falls back to 0 or false.
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_ixsafen_error_title))
        Text(text = stringResource(R.string.smart_ixsafen_error_description))
        // The segments go in this order: id_brand, pk_user, id_user_request,
        // sign_document_gobal_id, coming_from_crypto. For example, 2, 5, 9, 0 and false give the
        // base route followed by /2/5/9/0/false. PopAndNavigate also names this screen's route.
        CustomButton(
            text = stringResource(R.string.smart_ixsafen_error_retry),
            onClick = {
                val route = Screen.SmartIxsafenScreen.baseRoute + "/" + (arguments?.getInt("id_brand") ?: 0) + "/" +
                    (arguments?.getLong("pk_user") ?: 0L) + "/" + (arguments?.getLong("id_user_request") ?: 0L) + "/" +
                    (arguments?.getLong("sign_document_gobal_id") ?: 0L) + "/" +
                    (arguments?.getBoolean("coming_from_crypto") ?: false)
                navigate(NavEvent.PopAndNavigate(route, Screen.SmartIxsafenAndEvicertiaErrorsScreen.route))
            },
        )
        // Pops the back stack to the home route instead of stepping back one screen.
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            type = CustomButtonType.PrimarySecondary,
            onClick = { popBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        )
    }
}
