package com.drarino.drarino.presentation.ui.home.product.smart.movements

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
import com.drarino.shared.util.NavEvent

/**
 * The smart account's movements: no view model of the app lists them yet, so the screen says so
 * and goes back home.
 */
@Composable
fun SmartMovementsScreen(
    popBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_movements_title))
        Text(text = stringResource(R.string.smart_movements_empty))
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            onClick = { popBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        )
    }
}
