/*
 * Draws the second step of a forgotten password from ProcessForgotPasswordViewModel's uiState and
 * sends every edit and button press back as a UIEvent. Navigation is connected once, when the
 * screen enters composition, so the pops the view model emits reach the caller. Under each
 * password field sits a requirement label. It has no result while the field is empty. After that,
 * the first label follows the helper's check and the second follows whether both fields are equal.
 * A dialog is drawn whenever the state's dialog parameters ask for one.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.process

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
import com.drarino.drarino.presentation.ui.login.forgotpassword.process.ProcessForgotPasswordViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.CustomPasswordRequirementLabel
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.shared.util.NavEvent

/** The new password, typed twice. */
@Composable
fun ProcessForgotPasswordScreen(
    viewModel: ProcessForgotPasswordViewModel = hiltViewModel(),
    onNavigation: (NavEvent.PopBackStack) -> Unit,
) {
    // Keyed on Unit, so executeNavigation starts once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.executeNavigation(onPopBackStack = onNavigation) }
    // Reading uiState here subscribes this composable to it, so every copy the view model stores
    // redraws the form.
    val state = viewModel.uiState
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.forgot_password_process_title))
        // The error flag is set only by onContinue and stays on while the user types, until the
        // next Continue or cleanErrors resets it.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.newPassword,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnNewPasswordChange(it)) },
            label = { Text(stringResource(R.string.forgot_password_new_label)) },
            visualTransformation = PasswordVisualTransformation(),
            isError = state.passwordError.first,
        )
        // isPositive is null while the field is empty. Otherwise it is the result of isValid,
        // which uses the backend pattern when one is known and the default rule when not.
        CustomPasswordRequirementLabel(
            text = stringResource(R.string.password_rule_structure),
            positiveIcon = R.drawable.ic_success_symbol,
            defaultIcon = R.drawable.ic_information_chip,
            isPositive = state.newPassword.takeIf { it.isNotEmpty() }?.let(viewModel.passwordValidationHelper::isValid),
        )
        // Non-null only after onPasswordSameAsPrevious. A null detail is stored as an empty
        // string, so this Text is still composed, but blank.
        state.samePasswordDetail?.let { Text(text = it) }
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.confirmPassword,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnConfirmPasswordChange(it)) },
            label = { Text(stringResource(R.string.forgot_password_confirm_label)) },
            visualTransformation = PasswordVisualTransformation(),
            isError = state.confirmError.first,
        )
        // Live match check: null while the confirm field is empty, otherwise whether both fields
        // are equal. For example, "Abc12345" against "Abc1234" gives false.
        CustomPasswordRequirementLabel(
            text = stringResource(R.string.password_rule_match),
            positiveIcon = R.drawable.ic_success_symbol,
            defaultIcon = R.drawable.ic_information_chip,
            isPositive = state.confirmPassword.takeIf { it.isNotEmpty() }?.let { it == state.newPassword },
        )
        // Disabled only while isLoading is set. Continue still runs the view model's own checks
        // before any request.
        CustomButton(enable = !state.isLoading, onClick = { viewModel.onUIEvent(UIEvent.OnContinue) })
        CustomTextButton(textRes = R.string.common_return, onClick = { viewModel.onUIEvent(UIEvent.OnBack) })
    }
    // dialogParameters is never null in this state. Its showDialog MutableState is also passed on
    // as openDialogCustom, so a write to it from either side is seen here on the next
    // recomposition.
    val dialog = state.dialogParameters
    if (dialog.showDialog.value) {
        // The title falls back to an empty string, and a messageId takes precedence over the plain
        // message.
        CustomDialog(
            title = dialog.title?.let { stringResource(it) }.orEmpty(),
            message = dialog.messageId?.let { stringResource(it) } ?: dialog.message,
            openDialogCustom = dialog.showDialog,
        )
    }
}
