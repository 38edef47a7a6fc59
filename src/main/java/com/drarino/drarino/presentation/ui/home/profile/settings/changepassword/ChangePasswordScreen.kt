/*
 * Draws the change-password form from ChangePasswordViewModel's uiState: current, new and confirm
 * fields, a requirement label for each rule in newPasswordRules checked live against the new
 * password, a save button and a result dialog. Edits and the save click go to the view model; the
 * loader and the disabled button both follow isLoading, and the confirm field shows errorMessage
 * when the view model sets one.
 */
package com.drarino.drarino.presentation.ui.home.profile.settings.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomPasswordRequirementLabel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileDialog
import com.drarino.drarino.presentation.ui.home.profile.ProfileField
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold
import com.drarino.drarino.presentation.uielement.CustomButton

@Composable
fun ChangePasswordScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: ChangePasswordViewModel = hiltViewModel(),
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack)
    val state = viewModel.uiState
    ProfileScaffold(title = stringResource(R.string.profile_change_password), onBack = viewModel::onBack, isLoading = state.isLoading) {
        ProfileField(state.currentPassword, viewModel::onCurrentPasswordChanged, stringResource(R.string.profile_current_password), isPassword = true)
        ProfileField(state.newPassword, viewModel::onNewPasswordChanged, stringResource(R.string.profile_new_password), isPassword = true)
        // Each rule pairs a string with a check on the text; isPositive is null while the new
        // password is empty, so no rule is judged on an empty field, and otherwise holds that
        // check's result.
        viewModel.newPasswordRules.forEach { (text, rule) ->
            CustomPasswordRequirementLabel(
                text = stringResource(text),
                positiveIcon = R.drawable.ic_success_symbol,
                defaultIcon = R.drawable.ic_information_chip,
                isPositive = state.newPassword.takeIf { it.isNotEmpty() }?.let(rule),
            )
        }
        ProfileField(
            state.confirmPassword, viewModel::onConfirmPasswordChanged, stringResource(R.string.profile_confirm_password),
            isError = state.errorMessage != null,
            errorText = state.errorMessage?.let { stringResource(it) }.orEmpty(),
            isPassword = true,
        )
        CustomButton(text = stringResource(R.string.profile_save), enable = !state.isLoading, onClick = viewModel::onChangePasswordClicked)
    }
    ProfileDialog(state.dialogParameters)
}
