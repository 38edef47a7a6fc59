/*
 * Draws the password step: two masked fields, each with a requirement label, and a continue button
 * that asks SignUpPasswordViewModel to check and save the password. On entry the screen hands
 * userData, idBrand and onNextStep to the view model, which keeps them for the later calls. Once
 * the view model's sign-up succeeds, showBiometricDialog swaps the continue button for a done text
 * and a skip button, and skipping ends the step through onNextStep.
 */
package com.drarino.drarino.presentation.ui.login.signup.password

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.signup.SignUpDialog
import com.drarino.drarino.presentation.ui.login.signup.password.SignUpPasswordViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomPasswordRequirementLabel
import com.drarino.shared.util.NavEvent

/** The new password, typed twice; once signed up, the user goes on. */
@Composable
fun SignUpPasswordScreen(
    userData: UserData?,
    idBrand: Int,
    onNextStep: () -> Unit,
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {},
    viewModel: SignUpPasswordViewModel = hiltViewModel(),
) {
    // onStart must come first, because it stores the user and next step that onContinue and
    // onSkipBiometric read. It only launches its work and returns, so executeNavigation is wired
    // right after it.
    LaunchedEffect(Unit) {
        viewModel.onStart(userData, idBrand, onNextStep)
        // A taken email's dialog sends the user to sign in.
        viewModel.executeNavigation(onPopAndNavigate = onPopAndNavigate)
    }
    val state = viewModel.uiState
    Text(text = stringResource(R.string.signup_password_title))
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.password,
        onValueChange = { viewModel.onUIEvent(UIEvent.OnPasswordChange(it)) },
        label = { Text(stringResource(R.string.signup_password_label)) },
        visualTransformation = PasswordVisualTransformation(),
        isError = state.passwordError.first,
    )
    // isPositive is null while the field is empty, then true or false from the brand's rule. For
    // example, "" gives null and a password meeting the structure gives true.
    CustomPasswordRequirementLabel(
        text = stringResource(R.string.password_rule_structure),
        positiveIcon = R.drawable.ic_success_symbol,
        defaultIcon = R.drawable.ic_information_chip,
        isPositive = state.password.takeIf { it.isNotEmpty() }?.let(viewModel.passwordValidationHelper::isValid),
    )
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.confirmPassword,
        onValueChange = { viewModel.onUIEvent(UIEvent.OnConfirmPasswordChange(it)) },
        label = { Text(stringResource(R.string.signup_password_confirm_label)) },
        visualTransformation = PasswordVisualTransformation(),
        isError = state.confirmError.first,
    )
    // Compared with the password as typed now, so editing the first field after confirming turns
    // this back to false.
    CustomPasswordRequirementLabel(
        text = stringResource(R.string.password_rule_match),
        positiveIcon = R.drawable.ic_success_symbol,
        defaultIcon = R.drawable.ic_information_chip,
        isPositive = state.confirmPassword.takeIf { it.isNotEmpty() }?.let { it == state.password },
    )
    // The flag is set only by a successful sign-up and cleared by showBiometricSuccess, so the
    // skip button appears once per success.
    if (state.showBiometricDialog) {
        Text(text = stringResource(R.string.signup_password_done))
        CustomButton(text = stringResource(R.string.signup_biometric_skip), onClick = viewModel::onSkipBiometric)
    } else {
        // Disabled while loading, so a save already running can't be sent a second time.
        CustomButton(enable = !state.isLoading, onClick = viewModel::onContinue)
    }
    SignUpDialog(state.dialog)
}
