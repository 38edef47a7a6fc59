/*
 * Shows a come-back message with two choices, both reported through onNavigation as a
 * PopAndNavigate whose second argument is this screen's route. Continue targets the sign-up
 * screen's base route, and the text button targets sign-in. The composable holds no state; the
 * caller performs the navigation.
 */
package com.drarino.drarino.presentation.ui.login.signup.splash

import androidx.compose.foundation.layout.Arrangement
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
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** Welcomes back a user who left the sign-up unfinished: go on with it, or sign in instead. */
@Composable
fun SignUpSplashComeBack(onNavigation: (NavEvent.PopAndNavigate) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.signup_come_back_title))
        Text(text = stringResource(R.string.signup_come_back_description))
        CustomButton(
            text = stringResource(R.string.signup_come_back_continue),
            onClick = {
                onNavigation(NavEvent.PopAndNavigate(Screen.SignUpScreen.baseRoute, Screen.SignUpSplashComeBackScreen.route))
            },
        )
        CustomTextButton(
            textRes = R.string.signup_completed_sign_in,
            onClick = { onNavigation(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignUpSplashComeBackScreen.route)) },
        )
    }
}
