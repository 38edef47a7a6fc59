/*
 * Shows the closing sign-up screen, whose button starts the Cognito sign-in through
 * SignUpCompletedViewModel and is disabled while uiState.isLoading is true. Navigation is wired
 * once on entry: executeNavigation is given onNavigation as its pop-and-navigate handler before
 * the user can tap the button.
 */
package com.drarino.drarino.presentation.ui.login.signup.completed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.util.NavEvent

/** The sign-up is done: the user signs in with the new account and goes home. */
@Composable
fun SignUpCompleted(
    viewModel: SignUpCompletedViewModel = hiltViewModel(),
    onNavigation: (NavEvent.PopAndNavigate) -> Unit,
) {
    // Keyed on Unit, so the effect starts once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) { viewModel.executeNavigation(onPopAndNavigate = onNavigation) }
    // Only the application context is passed on click, so the view model's work gets no reference
    // to this screen's activity.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.signup_completed_title))
        Text(text = stringResource(R.string.signup_completed_description))
        CustomButton(
            text = stringResource(R.string.signup_completed_sign_in),
            enable = !viewModel.uiState.isLoading,
            onClick = { viewModel.callCognitoSignIn(context.applicationContext) },
        )
    }
}
