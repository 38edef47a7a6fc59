/*
 * Collects a new email and sends it to ChangeEmailViewModel for checking. The field shows the
 * format error flag, and an optional tag string appears under it. The continue button is disabled
 * while the view model is loading.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.material.Text
import androidx.compose.ui.text.input.KeyboardType
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileField
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold
import com.drarino.drarino.presentation.uielement.CustomButton

/**
 * A null newEmail shows as an empty field.
 */
@Composable
fun ChangeEmailScreen(
    navigateBackTo: (NavEvent.PopBackStack) -> Unit,
    navigateTo: (NavEvent.Navigate) -> Unit,
    viewModel: ChangeEmailViewModel = hiltViewModel(),
) {
    // Both navigation callbacks are passed in, with names in this screen's own wording.
    CollectProfileNavigation(viewModel, navigateTo, navigateBackTo)
    val state = viewModel.uiState
    // Back pops to the personal information screen.
    ProfileScaffold(title = stringResource(R.string.profile_change_email), onBack = viewModel::onBack, isLoading = state.isLoading) {
        ProfileField(
            value = state.newEmail.orEmpty(),
            onValueChange = viewModel::onEmailChanged,
            label = stringResource(R.string.profile_new_email),
            isError = state.showInvalidEmailFormat,
            errorText = stringResource(R.string.profile_invalid_email),
            keyboardType = KeyboardType.Email,
        )
        // tag holds a string resource id, and its text appears only while the id is non-null.
        state.tag?.let { Text(stringResource(it)) }
        // Disabled while loading, so a second existence check cannot start during the first.
        CustomButton(enable = !state.isLoading, onClick = { viewModel.onContinueButtonClicked() })
    }
}
