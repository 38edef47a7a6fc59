/*
 * Draws the registered user's email step from RegisteredUserEmailViewModel's uiState: a
 * single-line email field, an error line, Continue and Return. Input and presses go back as
 * UIEvents. The view model's navigate and pop events are connected to the caller's callbacks once,
 * on entry.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.email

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
import com.drarino.drarino.presentation.ui.login.registereduser.email.RegisteredUserEmailViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.shared.util.NavEvent

/** The email a registered user's account is made with. */
@Composable
fun RegisteredUserEmailScreen(
    navigateTo: (NavEvent.Navigate) -> Unit,
    popBackStack: (NavEvent.PopBackStack) -> Unit,
    viewModel: RegisteredUserEmailViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so navigation is connected once per entry into composition.
    LaunchedEffect(Unit) { viewModel.executeNavigation(onNavigate = navigateTo, onPopBackStack = popBackStack) }
    val state = viewModel.uiState
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.registered_user_email_title))
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.email,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnEmailChange(it)) },
            label = { Text(stringResource(R.string.registered_user_email_label)) },
            isError = state.isError,
            singleLine = true,
        )
        // Shown after Continue rejected the email; the next edit clears it.
        if (state.isError) Text(text = stringResource(R.string.registered_user_email_error))
        // Always enabled: the email is checked only when Continue is pressed.
        CustomButton(onClick = { viewModel.onUIEvent(UIEvent.OnContinue) })
        CustomTextButton(textRes = R.string.common_return, onClick = { viewModel.onUIEvent(UIEvent.OnBack) })
    }
}
