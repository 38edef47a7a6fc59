/*
 * Shows the approval title and description with one button that pops back to the home route. The
 * back stack is restarted on the way. No view model or state is involved, and the button's
 * navigation goes through onPopBackStack.
 */
package com.drarino.drarino.presentation.ui.smart.origination.onfidoscenarios.onfidoapproved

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
 * The identity was verified and the smart account is open: back to the home screen, which shows it.
 */
@Composable
fun ApprovedByIxsafenScreen(
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {},
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_approved_title))
        Text(text = stringResource(R.string.smart_approved_description))
        // isRestart = true is the only difference from the continue-validating screen, which pops
        // to the same home route. What the flag does is decided by whoever handles the
        // PopBackStack event.
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            onClick = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true)) },
        )
    }
}
