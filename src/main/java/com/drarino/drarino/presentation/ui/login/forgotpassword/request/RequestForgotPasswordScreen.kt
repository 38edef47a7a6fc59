/*
 * Draws the first step of a forgotten password: an email field, an error line, Continue and
 * Return, all driven by RequestForgotPasswordViewModel's uiState. Edits and presses go back as
 * UIEvents. The view model's navigation events are connected once on entry: plain pops go to
 * onNavigation and pop-and-navigate moves go to onGoToScreen.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.forgotpassword.request.RequestForgotPasswordViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.shared.util.NavEvent

/** The email of the user who forgot the password. */
@Composable
fun RequestForgotPasswordScreen(
    viewModel: RequestForgotPasswordViewModel = hiltViewModel(),
    onNavigation: (NavEvent.PopBackStack) -> Unit,
    onGoToScreen: (NavEvent.PopAndNavigate) -> Unit,
) {
    // Keyed on Unit, so navigation is connected once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.executeNavigation(onPopBackStack = onNavigation, onPopAndNavigate = onGoToScreen)
    }
    val state = viewModel.uiState
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.forgot_password_request_title))
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.email,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnEmailChange(it)) },
            label = { Text(stringResource(R.string.forgot_password_email_label)) },
            isError = state.isError,
        )
        // Every email edit clears isError, so this line disappears as soon as the user types.
        if (state.isError) Text(text = stringResource(R.string.forgot_password_request_error))
        // Enabled only for a well-formed email while no request is running. The view model checks
        // isContinueEnabled again when the button is pressed.
        CustomButton(
            enable = state.isContinueEnabled && !state.isLoading,
            onClick = { viewModel.onUIEvent(UIEvent.OnContinue) },
        )
        CustomTextButton(
            textRes = R.string.common_return,
            onClick = { viewModel.onUIEvent(UIEvent.OnBack) },
        )
    }
}
