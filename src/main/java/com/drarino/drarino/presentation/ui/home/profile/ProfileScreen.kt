/*
 * Shows the user's name and a menu of profile options whose clicks go to the profile view model.
 * Navigation events from that view model reach the graph through the three callbacks by way of
 * CollectProfileNavigation.
 */
package com.drarino.drarino.presentation.ui.home.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomLabelDescColumn
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The profile menu: personal information, accounts, cards, settings, help and signing out. */
@Composable
fun ProfileScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onSignUpNavigate: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Navigation collection starts with the screen, and the sign-up callback receives
    // pop-and-navigate events.
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack, onSignUpNavigate)
    // User data is requested once on entering composition and fills the userName shown below.
    LaunchedEffect(Unit) { viewModel.loadUserData() }
    // Back is handed to the view model with the home route instead of popping directly.
    ProfileScaffold(title = stringResource(R.string.profile_title), onBack = { viewModel.onBack(Screen.HomeScreen.route) }) {
        CustomLabelDescColumn(label = stringResource(R.string.profile_name), desc = viewModel.uiState.userName)
        ProfileOption(stringResource(R.string.profile_personal_info), viewModel::onPersonalInfoClicked)
        ProfileOption(stringResource(R.string.profile_my_accounts), viewModel::onMyAccountsClicked)
        ProfileOption(stringResource(R.string.profile_my_cards), viewModel::onMyCardsClicked)
        ProfileOption(stringResource(R.string.profile_settings), viewModel::onSettingsClicked)
        ProfileOption(stringResource(R.string.profile_help), viewModel::onHelpClicked)
        ProfileOption(stringResource(R.string.profile_sign_out)) { viewModel.onSignOutClicked() }
    }
}
