package com.drarino.drarino.presentation.ui.login.registereduser.password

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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.registereduser.password.RegisteredUserPasswordViewModel.UIEvent
import com.drarino.drarino.presentation.ui.login.signin.ParametersDialog
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.LoadingIndicator
import com.drarino.shared.util.NavEvent

/** The registered user's new password, typed twice. */
@Composable
fun RegisteredUserPasswordScreen(
    navigateTo: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: RegisteredUserPasswordViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) { viewModel.executeNavigation(onPopAndNavigate = navigateTo) }
    val state = viewModel.uiState
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.registered_user_password_title))
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.password,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnPasswordChange(it)) },
            label = { Text(stringResource(R.string.registered_user_password_label)) },
            visualTransformation = PasswordVisualTransformation(),
            isError = state.passwordError,
            singleLine = true,
        )
        if (state.passwordError) Text(text = stringResource(R.string.forgot_password_structure_error))
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.confirmPassword,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnConfirmPasswordChange(it)) },
            label = { Text(stringResource(R.string.registered_user_password_confirm_label)) },
            visualTransformation = PasswordVisualTransformation(),
            isError = state.confirmError,
            singleLine = true,
        )
        if (state.confirmError) Text(text = stringResource(R.string.forgot_password_confirm_error))
        CustomButton(enable = !state.loading, onClick = { viewModel.onUIEvent(UIEvent.OnContinue) })
    }
    LoadingIndicator(isLoading = state.loading)
    ParametersDialog(state.dialogParameters) { viewModel.onUIEvent(UIEvent.OnCloseDialog) }
}
