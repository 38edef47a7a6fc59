/*
 * Draws the settings page with one option, change password, wired to the shared ProfileViewModel.
 * Back asks that view model to return to the profile route, and its navigation events go through
 * CollectProfileNavigation with the two callbacks.
 */
package com.drarino.drarino.presentation.ui.home.profile.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileOption
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold
import com.drarino.drarino.presentation.ui.home.profile.ProfileViewModel

/** The settings: changing the password. */
@Composable
fun SettingsScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack)
    // Back passes Screen.ProfileScreen.route explicitly, because ProfileViewModel.onBack takes the
    // destination as an argument.
    ProfileScaffold(title = stringResource(R.string.profile_settings), onBack = { viewModel.onBack(Screen.ProfileScreen.route) }) {
        ProfileOption(stringResource(R.string.profile_change_password), viewModel::onChangePasswordClicked)
    }
}
