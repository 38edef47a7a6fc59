/*
 * Shows a fixed title and description with one button that pops the back stack to the home route.
 * The screen holds no state and reaches navigation only through onPopBackStack.
 */
package com.drarino.drarino.presentation.ui.smart.origination.onfidoscenarios.continuevalidatingonfido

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
 * The validation goes on after the user left it: the user is told so and goes back home.
 */
@Composable
fun ContinueValidatingIxsafenScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_continue_validating_title))
        Text(text = stringResource(R.string.smart_continue_validating_description))
        // The pop targets the home route without the isRestart flag. The approved screen passes
        // that flag to the same route, so the two endings differ only in that flag.
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            onClick = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        )
    }
}
